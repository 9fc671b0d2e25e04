/*
 * Connects a ChatHistoryFragment to its inflated layout. The constructor looks up the swipe
 * refresh layout, the recycler and the placeholder by id, failing if any one is missing or of the
 * wrong type, and it loads the CHAT title string. unbind clears the three view fields and the
 * stored target, and a second call throws IllegalStateException.
 */
package com.ralvevex.app1771.fragment.chat.history;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.PlaceholderView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

public class ChatHistoryFragment_ViewBinding implements Unbinder {
  private ChatHistoryFragment target;

  @UiThread
  public ChatHistoryFragment_ViewBinding(ChatHistoryFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
    target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);

    Context context = source.getContext();
    // The title is read once from resources through the root view's context, and unbind does not
    // clear it.
    target.mTitle = context.getResources().getString(R.string.CHAT);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mPlaceholder = null;
  }
}
