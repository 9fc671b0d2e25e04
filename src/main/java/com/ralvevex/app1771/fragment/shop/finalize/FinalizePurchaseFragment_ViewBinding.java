/*
 * Connects the checkout fragment's fields to views in its inflated layout and routes clicks to its
 * handlers. The constructor looks up each id in the root view and assigns it to the matching
 * field. For the coupon button, both radios and the payment button, it also attaches a debouncing
 * click listener that calls the fragment method. unbind reverses all of this so the fragment keeps
 * no view references after the view is gone.
 */
package com.ralvevex.app1771.fragment.shop.finalize;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.AddressContainer;

public class FinalizePurchaseFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; cleared by unbind, which is how a second unbind is detected.
   */
  private FinalizePurchaseFragment target;

  /**
   * The four view fields keep the clickable views so unbind can remove their listeners.
   */
  private View view2131689826;

  private View view2131689827;

  private View view2131689828;

  private View view2131689831;

  @UiThread
  public FinalizePurchaseFragment_ViewBinding(final FinalizePurchaseFragment target, View source) {
    this.target = target;

    View view;
    target.mTotalPriceView = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceView'", TextView.class);
    target.mShippingPriceView = Utils.findRequiredViewAsType(source, R.id.shipping_price, "field 'mShippingPriceView'", TextView.class);
    target.mSubTotalOldPriceView = Utils.findRequiredViewAsType(source, R.id.subtotal_old_price, "field 'mSubTotalOldPriceView'", TextView.class);
    target.mSubTotalPriceView = Utils.findRequiredViewAsType(source, R.id.subtotal_price, "field 'mSubTotalPriceView'", TextView.class);
    target.mCouponEdit = Utils.findRequiredViewAsType(source, R.id.coupon_edit, "field 'mCouponEdit'", EditText.class);
    // The same view object is both stored in the fragment field and given the click listener,
    // which calls onCouponApplyClicked.
    view = Utils.findRequiredView(source, R.id.coupon_apply, "field 'mCouponApplyView' and method 'onCouponApplyClicked'");
    target.mCouponApplyView = Utils.castView(view, R.id.coupon_apply, "field 'mCouponApplyView'", ImageView.class);
    view2131689826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCouponApplyClicked();
      }
    });
    target.mDeliveryOptionsContainer = Utils.findRequiredView(source, R.id.delivery_options_container, "field 'mDeliveryOptionsContainer'");
    target.mDeliveryProvidersSpinner = Utils.findRequiredViewAsType(source, R.id.delivery_providers, "field 'mDeliveryProvidersSpinner'", Spinner.class);
    target.mAddressContainer = Utils.findRequiredViewAsType(source, R.id.address_container, "field 'mAddressContainer'", AddressContainer.class);
    target.mPurchaseProductsRecycler = Utils.findRequiredViewAsType(source, R.id.purchase_products_recycler, "field 'mPurchaseProductsRecycler'", RecyclerView.class);
    // Both radios route to onPaymentOptionChanged with the clicked view, which tells them apart by
    // id.
    view = Utils.findRequiredView(source, R.id.radio_delivery, "field 'mDeliveryRadio' and method 'onPaymentOptionChanged'");
    target.mDeliveryRadio = Utils.castView(view, R.id.radio_delivery, "field 'mDeliveryRadio'", AppCompatRadioButton.class);
    view2131689827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentOptionChanged(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_pick_from_store, "field 'mPickFromStoreRadio' and method 'onPaymentOptionChanged'");
    target.mPickFromStoreRadio = Utils.castView(view, R.id.radio_pick_from_store, "field 'mPickFromStoreRadio'", AppCompatRadioButton.class);
    view2131689828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentOptionChanged(p0);
      }
    });
    // The payment button calls onAddPaymentInfoClicked, which validates and navigates onward.
    view = Utils.findRequiredView(source, R.id.add_payment_info, "field 'mAddPaymentButton' and method 'onAddPaymentInfoClicked'");
    target.mAddPaymentButton = Utils.castView(view, R.id.add_payment_info, "field 'mAddPaymentButton'", TextView.class);
    view2131689831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPaymentInfoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the target first so that any repeat call throws IllegalStateException. It then nulls
    // every fragment view field and detaches every listener, so the views can no longer call back
    // into the fragment.
    FinalizePurchaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotalPriceView = null;
    target.mShippingPriceView = null;
    target.mSubTotalOldPriceView = null;
    target.mSubTotalPriceView = null;
    target.mCouponEdit = null;
    target.mCouponApplyView = null;
    target.mDeliveryOptionsContainer = null;
    target.mDeliveryProvidersSpinner = null;
    target.mAddressContainer = null;
    target.mPurchaseProductsRecycler = null;
    target.mDeliveryRadio = null;
    target.mPickFromStoreRadio = null;
    target.mAddPaymentButton = null;

    view2131689826.setOnClickListener(null);
    view2131689826 = null;
    view2131689827.setOnClickListener(null);
    view2131689827 = null;
    view2131689828.setOnClickListener(null);
    view2131689828 = null;
    view2131689831.setOnClickListener(null);
    view2131689831 = null;
  }
}
