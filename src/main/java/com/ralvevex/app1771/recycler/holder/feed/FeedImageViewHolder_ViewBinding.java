/*
 * Fills FeedImageViewHolder.mFeedView from the feed_view view, failing if that view is absent or
 * not a FeedImageView. unbind clears the field and throws if it is called a second time.
 */
package com.ralvevex.app1771.recycler.holder.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.feed.FeedImageView;

public class FeedImageViewHolder_ViewBinding implements Unbinder {
  private FeedImageViewHolder target;

  @UiThread
  public FeedImageViewHolder_ViewBinding(FeedImageViewHolder target, View source) {
    this.target = target;

    target.mFeedView = Utils.findRequiredViewAsType(source, R.id.feed_view, "field 'mFeedView'", FeedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind reach the exception above.
    this.target = null;

    target.mFeedView = null;
  }
}
