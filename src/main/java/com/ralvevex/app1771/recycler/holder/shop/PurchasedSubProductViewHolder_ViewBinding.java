/*
 * Connects the title and price text views of PurchasedSubProductViewHolder and clears them in
 * unbind, which throws if it is called a second time.
 */
package com.ralvevex.app1771.recycler.holder.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class PurchasedSubProductViewHolder_ViewBinding implements Unbinder {
  private PurchasedSubProductViewHolder target;

  @UiThread
  public PurchasedSubProductViewHolder_ViewBinding(PurchasedSubProductViewHolder target,
      View source) {
    this.target = target;

    target.mSubProductTitleView = Utils.findRequiredViewAsType(source, R.id.sub_product_title, "field 'mSubProductTitleView'", TextView.class);
    target.mSubProductPriceView = Utils.findRequiredViewAsType(source, R.id.sub_product_price, "field 'mSubProductPriceView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasedSubProductViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubProductTitleView = null;
    target.mSubProductPriceView = null;
  }
}
