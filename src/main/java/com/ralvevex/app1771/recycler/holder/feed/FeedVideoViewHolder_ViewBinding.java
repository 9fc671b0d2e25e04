/*
 * Fills FeedVideoViewHolder's view field from the row layout and clears it on unbind. The
 * constructor is meant for the UI thread, and unbind may run only once: a second call throws
 * IllegalStateException.
 */
package com.ralvevex.app1771.recycler.holder.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.feed.FeedVideoView;

public class FeedVideoViewHolder_ViewBinding implements Unbinder {
  private FeedVideoViewHolder target;

  @UiThread
  public FeedVideoViewHolder_ViewBinding(FeedVideoViewHolder target, View source) {
    this.target = target;

    // Throws if feed_view is missing or is not a FeedVideoView, so a constructed holder never
    // holds a null view.
    target.mFeedView = Utils.findRequiredViewAsType(source, R.id.feed_view, "field 'mFeedView'", FeedVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedView = null;
  }
}
