/*
 * Connects CommentsFragment to its inflated layout when ButterKnife.bind is called. The
 * constructor looks up five views by id and writes them into the fragment's fields. It also routes
 * clicks on the post button to postCommentClicked. unbind nulls those fields, detaches the click
 * listener and can run only once.
 */
package com.ralvevex.app1771.fragment.feed.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.PlaceholderView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

public class CommentsFragment_ViewBinding implements Unbinder {
  private CommentsFragment target;

  /**
   * Holds the post button view so unbind can remove its click listener after the fragment's own
   * field has been cleared.
   */
  private View view2131689798;

  @UiThread
  public CommentsFragment_ViewBinding(final CommentsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so a broken layout
    // fails when the view is bound.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
    target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
    target.mCommentEditView = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'mCommentEditView'", EditText.class);
    // The post button is found once and then used both as the mPostCommentView field and as the
    // click target.
    view = Utils.findRequiredView(source, R.id.post_comment, "field 'mPostCommentView' and method 'postCommentClicked'");
    target.mPostCommentView = Utils.castView(view, R.id.post_comment, "field 'mPostCommentView'", ImageView.class);
    view2131689798 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that come immediately after one
    // another, so a quick double tap reaches postCommentClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postCommentClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mPlaceholder = null;
    target.mCommentEditView = null;
    target.mPostCommentView = null;

    // Detaching the listener drops the anonymous class's reference to the fragment held by the
    // button.
    view2131689798.setOnClickListener(null);
    view2131689798 = null;
  }
}
