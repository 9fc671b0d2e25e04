/*
 * Connects the two view fields of ServiceCategoriesFragment to the inflated layout and clears them
 * again on unbind.
 */
package com.ralvevex.app1771.fragment.booking.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.PlaceholderView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

public class ServiceCategoriesFragment_ViewBinding implements Unbinder {
  private ServiceCategoriesFragment target;

  @UiThread
  public ServiceCategoriesFragment_ViewBinding(ServiceCategoriesFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view has another type. The quoted
    // text names the field in that error.
    target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.service_categories_recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceCategoriesFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceholder = null;
    target.mRecycler = null;
  }
}
