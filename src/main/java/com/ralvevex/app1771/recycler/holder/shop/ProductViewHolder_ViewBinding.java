/*
 * Connects ProductViewHolder's annotated fields and click handlers to views in the item layout,
 * and undoes that in unbind. The constructor looks up each id once and stores the view in the
 * holder. The photo, wish and add-to-cart views each get both a field and a listener, while the
 * description container gets only a listener. Both the photo and the container call
 * onDescriptionClicked. The clickable views are kept in this object so unbind can detach their
 * listeners. unbind may run only once.
 */
package com.ralvevex.app1771.recycler.holder.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class ProductViewHolder_ViewBinding implements Unbinder {
  private ProductViewHolder target;

  private View productPhotoView;
  private View wishListView;
  private View addToCartView;
  /**
   * The holder has no field for the description container, so it is kept here only so unbind can
   * remove its listener.
   */
  private View descriptionContainerView;

  @UiThread
  public ProductViewHolder_ViewBinding(final ProductViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is absent, so
    // a layout without the view fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.product_photo, "field 'mProductPhotoView' and method 'onDescriptionClicked'");
    target.mProductPhotoView = Utils.castView(view, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
    productPhotoView = view;
    // ButterKnife's debouncing listener ignores further clicks until its queued re-enable runs on
    // the main thread, so a fast double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescriptionClicked();
      }
    });
    target.mOutOfStockHolder = Utils.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mTitleView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
    target.mOldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPrice'", TextView.class);
    target.mDiscountView = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscountView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wish_list, "field 'mWishListView' and method 'onWishListClicked'");
    target.mWishListView = Utils.castView(view, R.id.wish_list, "field 'mWishListView'", ImageView.class);
    wishListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWishListClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_to_cart, "field 'mAddToCartView' and method 'onAddToCartClicked'");
    target.mAddToCartView = Utils.castView(view, R.id.add_to_cart, "field 'mAddToCartView'", ImageView.class);
    addToCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToCartClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.description_container, "method 'onDescriptionClicked'");
    descriptionContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescriptionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields stops the holder from keeping references to the layout's views.
    target.mProductPhotoView = null;
    target.mOutOfStockHolder = null;
    target.mTitleView = null;
    target.mPriceView = null;
    target.mOldPrice = null;
    target.mDiscountView = null;
    target.mWishListView = null;
    target.mAddToCartView = null;

    // The listeners refer to target, so they are detached from each kept view before the reference
    // is dropped.
    productPhotoView.setOnClickListener(null);
    productPhotoView = null;
    wishListView.setOnClickListener(null);
    wishListView = null;
    addToCartView.setOnClickListener(null);
    addToCartView = null;
    descriptionContainerView.setOnClickListener(null);
    descriptionContainerView = null;
  }
}
