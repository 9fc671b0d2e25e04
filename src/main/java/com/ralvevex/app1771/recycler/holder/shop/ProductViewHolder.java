/*
 * Shows one shop product row and reacts to taps on it. bind stores the model and works out what
 * the row shows: the out-of-stock overlay, the prices, the discount and the add-to-cart button. It
 * reads the model, the cart manager and the app settings, all reached through MenuController. The
 * click handlers read that stored model, so bind must run before any tap is handled. A tap on the
 * photo or description area opens product details, and a tap on the wish icon goes to the wish
 * listener. A tap on add-to-cart either opens details or adds the product and asks the update
 * listener to refresh.
 */
package com.ralvevex.app1771.recycler.holder.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.interfaces.OnWishButtonClickedListener;
import com.ralvevex.app1771.fragment.shop.productdetails.ProductDetailsFragment;
import com.ralvevex.app1771.model.settings.Currency;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.model.tool.MyCartManager;
import com.ralvevex.app1771.recycler.OnUpdateListener;
import com.ralvevex.app1771.recycler.util.ProductListPriceHelper;
import com.ralvevex.app1771.util.ColorFilterHelper;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;
    private final OnUpdateListener mOnUpdateListener;
    private final OnWishButtonClickedListener mOnWishButtonClickedListener;
    /**
     * Set by bind and read by every click handler; it stays null until the first bind.
     */
    private ShopProductModel mModel;

    @BindView(R.id.product_photo)
    ImageView mProductPhotoView;
    @BindView(R.id.out_of_stock_holder)
    ImageView mOutOfStockHolder;
    @BindView(R.id.product_name)
    TextView mTitleView;
    @BindView(R.id.product_price)
    TextView mPriceView;
    @BindView(R.id.old_price)
    TextView mOldPrice;
    @BindView(R.id.discount)
    TextView mDiscountView;
    @BindView(R.id.wish_list)
    ImageView mWishListView;
    @BindView(R.id.add_to_cart)
    ImageView mAddToCartView;

    public ProductViewHolder(View itemView, MenuController menuController, OnUpdateListener onUpdateListener,
                             OnWishButtonClickedListener onWishButtonClickedListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnUpdateListener = onUpdateListener;
        mOnWishButtonClickedListener = onWishButtonClickedListener;
    }

    public void bind(ShopProductModel model) {
        mModel = model;

        mMenuController.getImageDownloader()
                .downloadArtyGeekImage(model.productPicture(), R.drawable.product_default, mProductPhotoView);

        boolean canBeAdded = mMenuController.getMyCartManager().canProductBeAdded(model);
        // A purchased row never shows the overlay. For example, a product that is not purchased,
        // is in stock and has canBeAdded false shows the overlay, while a purchased product hides
        // it whatever its stock.
        boolean showOutOfStockHolder = !model.isPurchase() && (!canBeAdded || model.isOutOfStock());
        mOutOfStockHolder.setVisibility(showOutOfStockHolder ? View.VISIBLE : View.GONE);
        mTitleView.setText(model.name());

        mWishListView.setImageResource(model.isWished() ? R.drawable.ic_wishlist_pressed : R.drawable.ic_wishlist);

        Currency currency = mMenuController.getCurrency();
        // A missing currency counts as hidden prices, so the price helpers always get pricesHidden
        // true when the currency they get is null.
        boolean pricesHidden = mMenuController.appConfigStorage().appSettings().isPricesHidden()
                || currency == null;
        ProductListPriceHelper.showListProductPrices(pricesHidden, model, currency, mPriceView, mOldPrice);
        ProductListPriceHelper.showListProductDiscount(pricesHidden, model, currency, mDiscountView);

        // Example: an out-of-stock, unpurchased product shows the overlay, so this is false and
        // the button is gone even when prices are visible.
        boolean showAddToCart = !pricesHidden
                && !showOutOfStockHolder
                && !model.isPurchase();
        mAddToCartView.setVisibility(showAddToCart ? View.VISIBLE : View.GONE);
        // The tint is applied to the drawable even when the button is GONE.
        ColorFilterHelper.colorifyDrawable(mAddToCartView.getDrawable(), mMenuController.getBrandColor());
    }

    @OnClick(R.id.wish_list)
    void onWishListClicked() {
        mOnWishButtonClickedListener.onWishButtonClicked(mModel);
    }

    @OnClick({R.id.description_container, R.id.product_photo})
    void onDescriptionClicked() {
        showDescription();
    }

    @OnClick(R.id.add_to_cart)
    void onAddToCartClicked() {
        // A product with extra shop items goes to the details screen instead, and the cart add and
        // update are skipped.
        if (mModel.hasExtraShopItems()) {
            showDescription();
        } else {
            MyCartManager.onProductAddedToCart(mMenuController, mModel);
            // Runs only after the cart add, so the owner can refresh rows whose state depends on
            // the cart.
            mOnUpdateListener.update();
        }
    }

    private void showDescription() {
        // 1 for an already purchased product, 0 otherwise
        int detailsType = mModel.isPurchase() ? ProductDetailsFragment.PURCHASED_PRODUCT_DETAILS_TYPE : ProductDetailsFragment.PRODUCT_DETAILS_TYPE;
        // The photo view is passed along with the model and the chosen details type.
        mMenuController.getNavigationController().goProductDetails(mProductPhotoView, mModel, detailsType);
    }

}
