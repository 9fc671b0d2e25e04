/*
 * Connects the date, price and status text fields of PurchaseHistoryViewHolder and sends root
 * clicks to onPurchaseClicked through a debouncing listener. unbind clears the fields, detaches
 * the listener and throws if it is called again.
 */
package com.ralvevex.app1771.recycler.holder.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class PurchaseHistoryViewHolder_ViewBinding implements Unbinder {
  private PurchaseHistoryViewHolder target;

  private View rootView;

  @UiThread
  public PurchaseHistoryViewHolder_ViewBinding(final PurchaseHistoryViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.purchase_date, "field 'mDateView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatusView'", TextView.class);
    // The root view has no field on the holder, so it is kept in rootView only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.root, "method 'onPurchaseClicked'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseHistoryViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateView = null;
    target.mPriceView = null;
    target.mStatusView = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
