/*
 * Binds MyCartFragment's recycler, total-price and checkout fields to the inflated layout and
 * routes checkout clicks to onCheckoutClicked; unbind clears the fields and the listener again.
 * All three views are required, so a layout missing any of these ids fails at bind time.
 */
package com.ralvevex.app1771.fragment.shop.mycart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class MyCartFragment_ViewBinding implements Unbinder {
  private MyCartFragment target;

  /**
   * Kept so unbind can remove the click listener from the checkout view.
   */
  private View checkoutView;

  @UiThread
  public MyCartFragment_ViewBinding(final MyCartFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.my_cart_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTotalPriceView = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceView'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.checkout, "field 'mCheckout' and method 'onCheckoutClicked'");
    target.mCheckout = Utils.castView(view, R.id.checkout, "field 'mCheckout'", TextView.class);
    checkoutView = view;
    // The debouncing listener drops a click that comes right after another, so a double tap does
    // not start checkout navigation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCartFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mTotalPriceView = null;
    target.mCheckout = null;

    checkoutView.setOnClickListener(null);
    checkoutView = null;
  }
}
