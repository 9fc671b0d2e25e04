/*
 * Looks up SubProductViewHolder's four bound views by id in the given root view and assigns them
 * to its fields, and unbind() clears them again. findRequiredViewAsType fails with an error naming
 * the field when a view is missing or has the wrong type.
 */
package com.ralvevex.app1771.recycler.holder.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.BaseIntCounterView;

public class SubProductViewHolder_ViewBinding implements Unbinder {
  private SubProductViewHolder target;

  @UiThread
  public SubProductViewHolder_ViewBinding(SubProductViewHolder target, View source) {
    this.target = target;

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.subproduct_photo, "field 'mPhotoView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.subproduct_title, "field 'mTitleView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.subproduct_price, "field 'mPriceView'", TextView.class);
    target.mQuantityView = Utils.findRequiredViewAsType(source, R.id.quantity_picker, "field 'mQuantityView'", BaseIntCounterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubProductViewHolder target = this.target;
    // target is cleared right after this check, so a second unbind() call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views.
    target.mPhotoView = null;
    target.mTitleView = null;
    target.mPriceView = null;
    target.mQuantityView = null;
  }
}
