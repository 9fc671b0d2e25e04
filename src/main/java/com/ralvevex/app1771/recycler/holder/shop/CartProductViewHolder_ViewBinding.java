/*
 * Connects CartProductViewHolder to its row layout. Eleven view fields are looked up as required
 * views, and six views get debounced click listeners that call the holder's handlers, with both
 * the photo and the name routed to onDescriptionClicked. The remove, decrement and increment
 * buttons have no field in the holder and are held here only for their listeners. unbind nulls the
 * fields, detaches all six listeners and throws if it runs twice.
 */
package com.ralvevex.app1771.recycler.holder.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

public class CartProductViewHolder_ViewBinding implements Unbinder {
  private CartProductViewHolder target;

  /**
   * These six references exist so unbind can remove the listeners installed by the constructor.
   */
  private View mProductPhoto;
  private View mProductName;
  private View mWishList;
  private View mRemoveFromCartButton;
  private View mDecrementQuantity;
  private View mIncrementQuantity;

  @UiThread
  public CartProductViewHolder_ViewBinding(final CartProductViewHolder target, View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRevealLayout.class);
    target.mRemoveIcon = Utils.findRequiredViewAsType(source, R.id.remove_icon, "field 'mRemoveIcon'", ImageView.class);
    View view;
    // A view used by both a field and a method is found once, cast for the field, then reused as
    // the click target. The message names both uses so a missing id is easy to trace.
    view = Utils.findRequiredView(source, R.id.product_photo, "field 'mProductPhotoView' and method 'onDescriptionClicked'");
    target.mProductPhotoView = Utils.castView(view, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
    mProductPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescriptionClicked();
      }
    });
    // Second route to onDescriptionClicked: the name gets its own debounced listener, separate
    // from the photo's.
    view = Utils.findRequiredView(source, R.id.product_name, "field 'mTitleView' and method 'onDescriptionClicked'");
    target.mTitleView = Utils.castView(view, R.id.product_name, "field 'mTitleView'", TextView.class);
    mProductName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescriptionClicked();
      }
    });
    // mSizeContainer is declared as a plain View, so it is assigned without a cast.
    target.mSizeContainer = Utils.findRequiredView(source, R.id.size_container, "field 'mSizeContainer'");
    target.mSizeTitleView = Utils.findRequiredViewAsType(source, R.id.size_title, "field 'mSizeTitleView'", TextView.class);
    target.mQuantityView = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'mQuantityView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
    target.mOldPriceView = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPriceView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wish_list, "field 'mWishListView' and method 'onWishListClicked'");
    target.mWishListView = Utils.castView(view, R.id.wish_list, "field 'mWishListView'", ImageView.class);
    mWishList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWishListClicked();
      }
    });
    target.mSubProductsRecycler = Utils.findRequiredViewAsType(source, R.id.sub_products_recycler, "field 'mSubProductsRecycler'", RecyclerView.class);
    // Only the click handler is wired for this button; it has no matching holder field.
    view = Utils.findRequiredView(source, R.id.remove_from_cart_button, "method 'onRemoveFromCartClicked'");
    mRemoveFromCartButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveFromCartClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.decrement_quantity, "method 'onQuantityDecremented'");
    mDecrementQuantity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuantityDecremented();
      }
    });
    view = Utils.findRequiredView(source, R.id.increment_quantity, "method 'onQuantityIncremented'");
    mIncrementQuantity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuantityIncremented();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartProductViewHolder target = this.target;
    // target doubles as the bound flag. It is nulled first, so a second unbind throws instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mRemoveIcon = null;
    target.mProductPhotoView = null;
    target.mTitleView = null;
    target.mSizeContainer = null;
    target.mSizeTitleView = null;
    target.mQuantityView = null;
    target.mPriceView = null;
    target.mOldPriceView = null;
    target.mWishListView = null;
    target.mSubProductsRecycler = null;

    // Removing each listener releases the anonymous callback's reference to the holder before the
    // view reference is dropped.
    mProductPhoto.setOnClickListener(null);
    mProductPhoto = null;
    mProductName.setOnClickListener(null);
    mProductName = null;
    mWishList.setOnClickListener(null);
    mWishList = null;
    mRemoveFromCartButton.setOnClickListener(null);
    mRemoveFromCartButton = null;
    mDecrementQuantity.setOnClickListener(null);
    mDecrementQuantity = null;
    mIncrementQuantity.setOnClickListener(null);
    mIncrementQuantity = null;
  }
}
