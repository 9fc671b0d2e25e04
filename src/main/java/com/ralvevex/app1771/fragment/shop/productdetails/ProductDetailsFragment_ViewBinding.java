/*
 * Binds a ProductDetailsFragment to the views of its inflated layout through ButterKnife. The
 * constructor looks up each required view by resource id, casts it to the field's type and stores
 * it on the fragment. It also gives the wish list, chat and share buttons debounced click
 * listeners that call back into the fragment. The three button views are also kept here, because
 * unbind clears the fragment's fields first and then still has to detach those listeners. A
 * binding can be unbound only once; a second unbind throws.
 */
package com.ralvevex.app1771.fragment.shop.productdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.CircleIndicator;

public class ProductDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ProductDetailsFragment target;

  /**
   * Raw views of the three clickable buttons. They are held apart from the fragment's fields so
   * unbind can still reach them after it has nulled those fields.
   */
  private View wishListButtonView;

  private View chatButtonView;

  private View shareButtonView;

  @UiThread
  public ProductDetailsFragment_ViewBinding(final ProductDetailsFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is missing from the layout or the view has
    // another type. The quoted text names the field in that error.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarContent = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_content, "field 'mCollapsingToolbarContent'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mIndicatorsContainer = Utils.findRequiredViewAsType(source, R.id.indicators_container, "field 'mIndicatorsContainer'", FrameLayout.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
    target.mOutOfStockHolder = Utils.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
    target.mProductTitleView = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'mProductTitleView'", TextView.class);
    target.mDiscountView = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscountView'", TextView.class);
    target.mOldPriceView = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPriceView'", TextView.class);
    target.mProductPriceView = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mProductPriceView'", TextView.class);
    target.mProductDescriptionView = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'mProductDescriptionView'", TextView.class);
    View view;
    // Lookup and cast are split for the buttons because the same view is also needed as a plain
    // View to carry its listener. The description names both the field and the click method, so a
    // missing view reports both.
    view = Utils.findRequiredView(source, R.id.wish_list_button, "field 'mWishListButton' and method 'onWishListClicked'");
    target.mWishListButton = Utils.castView(view, R.id.wish_list_button, "field 'mWishListButton'", ImageView.class);
    wishListButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks on debounced views until its posted
    // re-enable runs, so a fast double tap calls onWishListClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWishListClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_button, "field 'mChatButton' and method 'onChatClicked'");
    target.mChatButton = Utils.castView(view, R.id.chat_button, "field 'mChatButton'", ImageView.class);
    chatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'onShareClicked'");
    // The share button is stored as a plain View with no cast, so its layout element may be any
    // View subclass.
    target.mShareButton = view;
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    target.mPickedDimension = Utils.findRequiredViewAsType(source, R.id.picked_dimension, "field 'mPickedDimension'", LinearLayout.class);
    target.mPickedDimensionTitle = Utils.findRequiredViewAsType(source, R.id.picked_dimension_title, "field 'mPickedDimensionTitle'", TextView.class);
    target.mPickedDimensionPrice = Utils.findRequiredViewAsType(source, R.id.picked_dimension_price, "field 'mPickedDimensionPrice'", TextView.class);
    // Kept as a plain View, unlike its neighbours, so any layout type with this id is accepted.
    target.mDimensionsContainer = Utils.findRequiredView(source, R.id.dimensions_container, "field 'mDimensionsContainer'");
    target.mDimensionsSpinner = Utils.findRequiredViewAsType(source, R.id.dimensions_spinner, "field 'mDimensionsSpinner'", Spinner.class);
    target.mSubProductsTitle = Utils.findRequiredViewAsType(source, R.id.sub_products_title, "field 'mSubProductsTitle'", TextView.class);
    target.mSubProductsRecycler = Utils.findRequiredViewAsType(source, R.id.sub_products_recycler, "field 'mSubProductsRecycler'", RecyclerView.class);
    target.mDummyToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mDummyToolbar'", Toolbar.class);
    target.mCategories = Utils.findRequiredViewAsType(source, R.id.categories, "field 'mCategories'", TabLayout.class);
    target.mSubProductsPager = Utils.findRequiredViewAsType(source, R.id.subproducts_container, "field 'mSubProductsPager'", ViewPager.class);
    target.mActionButtonHolder = Utils.findRequiredViewAsType(source, R.id.action_button_holder, "field 'mActionButtonHolder'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so a second
    // call sees null and throws instead of clearing twice.
    ProductDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mCollapsingToolbarContent = null;
    target.mViewPager = null;
    target.mIndicatorsContainer = null;
    target.mIndicator = null;
    target.mOutOfStockHolder = null;
    target.mProductTitleView = null;
    target.mDiscountView = null;
    target.mOldPriceView = null;
    target.mProductPriceView = null;
    target.mProductDescriptionView = null;
    target.mWishListButton = null;
    target.mChatButton = null;
    target.mShareButton = null;
    target.mPickedDimension = null;
    target.mPickedDimensionTitle = null;
    target.mPickedDimensionPrice = null;
    target.mDimensionsContainer = null;
    target.mDimensionsSpinner = null;
    target.mSubProductsTitle = null;
    target.mSubProductsRecycler = null;
    target.mDummyToolbar = null;
    target.mCategories = null;
    target.mSubProductsPager = null;
    target.mActionButtonHolder = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the fragment.
    wishListButtonView.setOnClickListener(null);
    wishListButtonView = null;
    chatButtonView.setOnClickListener(null);
    chatButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
