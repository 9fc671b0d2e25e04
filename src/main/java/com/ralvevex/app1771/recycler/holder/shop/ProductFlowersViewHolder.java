/*
 * Fills one product card of a flowers-style shop list: photo, name, wish state, prices, discount,
 * stock badge and a brand-colored add-to-cart button. The adapter passes the MenuController, a
 * string id for the button label, an update listener and a wish listener. bind then stores the
 * model that the tap handlers use. An add-to-cart tap opens product details when the product has
 * extra shop items. Otherwise it puts the product in the cart through MyCartManager and then
 * notifies the update listener. Tapping the photo always opens the details screen.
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
import com.ralvevex.app1771.fragment.interfaces.OnWishButtonClickedListener;
import com.ralvevex.app1771.fragment.shop.productdetails.ProductDetailsFragment;
import com.ralvevex.app1771.model.settings.Currency;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.model.tool.MyCartManager;
import com.ralvevex.app1771.recycler.OnUpdateListener;
import com.ralvevex.app1771.recycler.util.ProductListPriceHelper;

public class ProductFlowersViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.product_photo)
    ImageView mProductPhotoView;
    @BindView(R.id.product_name)
    TextView mProductName;
    @BindView(R.id.wish_list)
    ImageView mWishListView;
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
    /**
     * A string resource id that is applied to the add-to-cart label on every bind.
     */
    private final int mAddToCartTextId;
    private final OnUpdateListener mOnUpdateListener;
    private final OnWishButtonClickedListener mOnWishButtonClickedListener;

    /**
     * Set by bind and read by all three tap handlers, so a click before the first bind would act
     * on null.
     */
    private ShopProductModel mModel;

    public ProductFlowersViewHolder(View itemView,
                                    MenuController menuController,
                                    int addToCartTextId,
                                    OnUpdateListener onUpdateListener,
                                    OnWishButtonClickedListener onWishButtonClickedListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mMenuController = menuController;
        mAddToCartTextId = addToCartTextId;
        mOnUpdateListener = onUpdateListener;
        mOnWishButtonClickedListener = onWishButtonClickedListener;
    }

    public void bind(ShopProductModel model) {
        mModel = model;
        mMenuController.getImageDownloader().downloadArtyGeekImage(model.productPicture(),
                R.drawable.product_default, mProductPhotoView);

        // The product counts as out of stock when the cart manager refuses it or the model is
        // flagged. This result also decides whether the add-to-cart button shows.
        boolean isOutOfStock = !mMenuController.getMyCartManager().canProductBeAdded(model)
                || model.isOutOfStock();
        mOutOfStockHolder.setVisibility(isOutOfStock ? View.VISIBLE : View.GONE);

        mProductName.setText(model.name());
        mWishListView.setImageResource(model.isWished() ? R.drawable.ic_wishlist_pressed : R.drawable.ic_wishlist);

        Currency currency = mMenuController.getCurrency();
        // A null currency hides prices even when the app setting allows them.
        boolean isPriceHidden = mMenuController.appConfigStorage().appSettings().isPricesHidden() || currency == null;
        ProductListPriceHelper.showListProductPrices(isPriceHidden, model, currency, mPriceView, mOldPriceView);
        ProductListPriceHelper.showListProductDiscount(isPriceHidden, model, currency, mDiscountView);

        // The button shows only when prices are visible and the product is in stock. For example,
        // prices shown but the product out of stock gives GONE.
        boolean isAddToCartVisible = !isPriceHidden && !isOutOfStock;
        mAddToCartView.setVisibility(isAddToCartVisible ? View.VISIBLE : View.GONE);
        mAddToCartView.setText(mAddToCartTextId);
        // The button's background in the layout must be a GradientDrawable, or this cast throws.
        // On each bind it is recolored with the brand color and its stroke width is set to zero.
        GradientDrawable addToOrderDrawable = (GradientDrawable) mAddToCartView.getBackground();
        addToOrderDrawable.setColor(mMenuController.getBrandColor());
        addToOrderDrawable.setStroke(0, 0);
    }

    @OnClick(R.id.wish_list)
    void onWishListClicked() {
        mOnWishButtonClickedListener.onWishButtonClicked(mModel);
    }

    @OnClick(R.id.add_to_cart)
    void onAddToCartClicked() {
        // Products with extra shop items go to the details screen instead of being added directly.
        if (mModel.hasExtraShopItems()) {
            showDescription();
        } else {
            MyCartManager.onProductAddedToCart(mMenuController, mModel);
            // The update listener is notified only on the direct-add path. The details path leaves
            // it untouched.
            mOnUpdateListener.update();
        }
    }

    @OnClick(R.id.product_photo)
    void onViewMoreClicked() {
        showDescription();
    }

    private void showDescription() {
        mMenuController.getNavigationController().goProductDetails(mProductPhotoView, mModel, ProductDetailsFragment.PRODUCT_DETAILS_TYPE);
    }

}
