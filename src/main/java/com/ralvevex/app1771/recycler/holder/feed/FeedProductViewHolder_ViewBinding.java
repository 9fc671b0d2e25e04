/*
 * Fills FeedProductViewHolder.mFeedView from feed_view, failing if the view is missing or not a
 * FeedProductView. unbind clears the field once; a second unbind throws.
 */
package com.ralvevex.app1771.recycler.holder.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.feed.FeedProductView;

public class FeedProductViewHolder_ViewBinding implements Unbinder {
  private FeedProductViewHolder target;

  @UiThread
  public FeedProductViewHolder_ViewBinding(FeedProductViewHolder target, View source) {
    this.target = target;

    target.mFeedView = Utils.findRequiredViewAsType(source, R.id.feed_view, "field 'mFeedView'", FeedProductView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the field makes any later unbind fail the check above.
    this.target = null;

    target.mFeedView = null;
  }
}
