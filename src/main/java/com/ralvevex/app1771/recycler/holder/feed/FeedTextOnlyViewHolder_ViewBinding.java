/*
 * Fills FeedTextOnlyViewHolder.mFeedView from feed_view, failing if that view is absent or of
 * another type. unbind clears it and throws on a second call.
 */
package com.ralvevex.app1771.recycler.holder.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.feed.FeedTextOnlyView;

public class FeedTextOnlyViewHolder_ViewBinding implements Unbinder {
  private FeedTextOnlyViewHolder target;

  @UiThread
  public FeedTextOnlyViewHolder_ViewBinding(FeedTextOnlyViewHolder target, View source) {
    this.target = target;

    target.mFeedView = Utils.findRequiredViewAsType(source, R.id.feed_view, "field 'mFeedView'", FeedTextOnlyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedTextOnlyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind reach the exception above.
    this.target = null;

    target.mFeedView = null;
  }
}
