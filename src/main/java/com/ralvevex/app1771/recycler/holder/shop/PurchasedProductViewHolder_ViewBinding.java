/*
 * Connects the title and price text views and the nested sub-product RecyclerView of
 * PurchasedProductViewHolder, and clears them in unbind. There are no click bindings.
 */
package com.ralvevex.app1771.recycler.holder.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class PurchasedProductViewHolder_ViewBinding implements Unbinder {
  private PurchasedProductViewHolder target;

  @UiThread
  public PurchasedProductViewHolder_ViewBinding(PurchasedProductViewHolder target, View source) {
    this.target = target;

    target.mProductTitleView = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'mProductTitleView'", TextView.class);
    target.mProductPriceView = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mProductPriceView'", TextView.class);
    // A layout whose view with this id is not a RecyclerView fails here, when the cast is checked.
    target.mSubProductsRecycler = Utils.findRequiredViewAsType(source, R.id.sub_products_recycler, "field 'mSubProductsRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasedProductViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductTitleView = null;
    target.mProductPriceView = null;
    target.mSubProductsRecycler = null;
  }
}
