/*
 * Fills one product row of a fashion-style shop list and handles its two taps. The adapter builds
 * the holder with a MenuController and a wish listener, then calls bind for each product shown.
 * bind stores the model, so the click handlers that ButterKnife attaches through the matching
 * binding class act on the last bound product. The photo, prices, discount and out-of-stock badge
 * are all read again from the MenuController on every bind.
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
import com.ralvevex.app1771.recycler.util.ProductListPriceHelper;

public class ProductFashionViewHolder extends RecyclerView.ViewHolder {

    /**
     * These fields are not private because ButterKnife assigns them from outside the class. Each
     * id must exist in the row layout, or binding throws.
     */
    @BindView(R.id.product_photo)
    ImageView mProductPhotoView;
    @BindView(R.id.out_of_stock_holder)
    ImageView mOutOfStockHolder;
    @BindView(R.id.product_name)
    TextView mTitleView;
    @BindView(R.id.wish_list)
    ImageView mWishListView;
    @BindView(R.id.discount)
    TextView mDiscountView;
    @BindView(R.id.product_price)
    TextView mPriceView;
    @BindView(R.id.old_price)
    TextView mOldPrice;

    private final MenuController mMenuController;
    private final OnWishButtonClickedListener mOnWishButtonClickedListener;
    /**
     * Only bind sets this field, and both click handlers read it. A tap that arrives before the
     * first bind would act on null.
     */
    private ShopProductModel mModel;

    public ProductFashionViewHolder(View itemView,
                                    MenuController menuController,
                                    OnWishButtonClickedListener onWishButtonClickedListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mMenuController = menuController;
        mOnWishButtonClickedListener = onWishButtonClickedListener;
    }

    public void bind(ShopProductModel model) {
        mModel = model;
        mTitleView.setText(model.name());
        mWishListView.setImageResource(model.isWished() ? R.drawable.ic_wishlist_pressed : R.drawable.ic_wishlist);

        Currency currency = mMenuController.getCurrency();
        // Prices are hidden when the app setting says so or when no currency is known. For
        // example, with the setting off and getCurrency() returning null, prices are still hidden.
        // The helpers receive this flag along with the possibly null currency.
        boolean isPriceHidden = mMenuController.appConfigStorage().appSettings().isPricesHidden() || currency == null;
        ProductListPriceHelper.showListProductPrices(isPriceHidden, model, currency, mPriceView, mOldPrice);
        ProductListPriceHelper.showListProductDiscount(isPriceHidden, model, currency, mDiscountView);

        // The badge shows when the cart manager refuses the product or when the model itself is
        // flagged out of stock. Either condition alone is enough.
        boolean isOutOfStock = !mMenuController.getMyCartManager().canProductBeAdded(model)
                || model.isOutOfStock();
        mOutOfStockHolder.setVisibility(isOutOfStock ? View.VISIBLE : View.GONE);

        // The image download is requested on every bind, with product_default passed in for that
        // call.
        mMenuController.getImageDownloader().downloadArtyGeekImage(model.productPicture(),
                R.drawable.product_default, mProductPhotoView);
    }

    @OnClick(R.id.product_root)
    void onProductClicked() {
        mMenuController.getNavigationController().goProductDetails(mProductPhotoView, mModel, ProductDetailsFragment.PRODUCT_DETAILS_TYPE);
    }

    @OnClick(R.id.wish_list)
    void onWishListClicked() {
        mOnWishButtonClickedListener.onWishButtonClicked(mModel);
    }

}
