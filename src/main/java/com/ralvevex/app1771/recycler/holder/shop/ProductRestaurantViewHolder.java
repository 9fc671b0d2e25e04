/*
 * Fills one product row of a restaurant-style shop list, including a description line. It offers
 * add-to-cart and two routes to the details screen, but no wish-list control. The adapter passes
 * the MenuController, the label string id and an update listener. bind stores the model and
 * derives out-of-stock and price-hidden flags; the add-to-cart button shows only when both flags
 * allow it. Taps reuse mModel, so bind must run before any click arrives.
 */
package com.ralvevex.app1771.recycler.holder.shop;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.shop.productdetails.ProductDetailsFragment;
import com.ralvevex.app1771.model.settings.Currency;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.model.tool.MyCartManager;
import com.ralvevex.app1771.recycler.OnUpdateListener;
import com.ralvevex.app1771.recycler.util.ProductListPriceHelper;

public class ProductRestaurantViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.product_photo)
    ImageView mProductPhotoView;
    @BindView(R.id.product_name)
    TextView mProductName;
    @BindView(R.id.product_description)
    TextView mProductDescription;
    @BindView(R.id.add_to_cart)
    TextView mAddToCartView;
    @BindView(R.id.product_price)
    TextView mPriceView;
    @BindView(R.id.old_price)
    TextView mOldPriceView;
    @BindView(R.id.discount)
    TextView mDiscountView;
    @BindView(R.id.out_of_stock_holder)
    ImageView mOutOfStockHolder;

    private final MenuController mMenuController;
    private final int mAddToCartTextId;
    private final OnUpdateListener mOnUpdateListener;

    private ShopProductModel mModel;

    public ProductRestaurantViewHolder(View itemView,
                                       MenuController menuController,
                                       int addToCartTextId,
                                       OnUpdateListener onUpdateListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mMenuController = menuController;
        mAddToCartTextId = addToCartTextId;
        mOnUpdateListener = onUpdateListener;
    }

    public void bind(ShopProductModel model) {
        mModel = model;
        // The product is marked out of stock when the cart manager refuses it or when the model's
        // own flag is set.
        boolean isOutOfStock = !mMenuController.getMyCartManager().canProductBeAdded(model)
                || model.isOutOfStock();
        mOutOfStockHolder.setVisibility(isOutOfStock ? View.VISIBLE : View.GONE);

        mMenuController.getImageDownloader().downloadArtyGeekImage(model.productPicture(),
                R.drawable.product_default, mProductPhotoView);

        mProductName.setText(model.name());
        mProductDescription.setText(model.description());

        // The background must be a GradientDrawable, or the cast throws a ClassCastException. Only
        // its fill color is set here.
        GradientDrawable addToOrderDrawable = (GradientDrawable) mAddToCartView.getBackground();
        addToOrderDrawable.setColor(mMenuController.getBrandColor());
        mAddToCartView.setText(mAddToCartTextId);

        Currency currency = mMenuController.getCurrency();
        // A null currency hides prices even when the setting allows them, and the same flag then
        // hides the button.
        boolean isPriceHidden = mMenuController.appConfigStorage().appSettings().isPricesHidden() || currency == null;
        // For example, prices shown and the product in stock gives VISIBLE, while hidden prices or
        // no stock gives GONE.
        boolean isAddToCartVisible = !isPriceHidden && !isOutOfStock;
        mAddToCartView.setVisibility(isAddToCartVisible ? View.VISIBLE : View.GONE);

        ProductListPriceHelper.showListProductPrices(isPriceHidden, model, currency, mPriceView, mOldPriceView);
        ProductListPriceHelper.showListProductDiscount(isPriceHidden, model, currency, mDiscountView);
    }

    @OnClick(R.id.add_to_cart)
    void onAddToCartClicked() {
        // Products with extra shop items open the details screen rather than being added directly.
        // Otherwise the product is added and the update listener is told.
        if (mModel.hasExtraShopItems()) {
            showDescription();
        } else {
            MyCartManager.onProductAddedToCart(mMenuController, mModel);
            mOnUpdateListener.update();
        }
    }

    /**
     * The photo and the view-more link share this one handler.
     */
    @OnClick({R.id.product_photo, R.id.view_more_info})
    void onViewMoreClicked() {
        showDescription();
    }

    private void showDescription() {
        mMenuController.getNavigationController().goProductDetails(mProductPhotoView, mModel, ProductDetailsFragment.PRODUCT_DETAILS_TYPE);
    }

}
