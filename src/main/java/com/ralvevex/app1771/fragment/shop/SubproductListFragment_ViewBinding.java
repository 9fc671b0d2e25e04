/*
 * Looks up the two views of SubproductListFragment by id and assigns them to its fields, throwing
 * at once if either is missing or of the wrong type. unbind clears those fields again.
 */
package com.ralvevex.app1771.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class SubproductListFragment_ViewBinding implements Unbinder {
  private SubproductListFragment target;

  @UiThread
  public SubproductListFragment_ViewBinding(SubproductListFragment target, View source) {
    this.target = target;

    target.mNestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'mNestedScroll'", NestedScrollView.class);
    target.mSubproductRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mSubproductRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubproductListFragment target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScroll = null;
    target.mSubproductRecycler = null;
  }
}
