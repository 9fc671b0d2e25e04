/*
 * Binds the title field, the list field and the back control's click handler of
 * ServiceItemsFragment to the layout, and undoes all three on unbind.
 */
package com.ralvevex.app1771.fragment.booking.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class ServiceItemsFragment_ViewBinding implements Unbinder {
  private ServiceItemsFragment target;

  /**
   * Keeps the back control so that unbind can remove its click listener.
   */
  private View view2131689760;

  @UiThread
  public ServiceItemsFragment_ViewBinding(final ServiceItemsFragment target, View source) {
    this.target = target;

    View view;
    target.mCategoryTitle = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'mCategoryTitle'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.services_recycler, "field 'mRecycler'", RecyclerView.class);
    // The quoted text names the method in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.back_to_categories, "method 'onBackToCategoriesClicked'");
    view2131689760 = view;
    // DebouncingOnClickListener drops clicks that follow a handled one too closely, so a quick
    // double tap calls onBackToCategoriesClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToCategoriesClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceItemsFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryTitle = null;
    target.mRecycler = null;

    // Removing the listener drops the anonymous class that holds the fragment as target.
    view2131689760.setOnClickListener(null);
    view2131689760 = null;
  }
}
