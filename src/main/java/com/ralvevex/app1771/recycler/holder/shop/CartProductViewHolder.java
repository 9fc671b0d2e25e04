/*
 * Renders one product in the shopping cart as a swipe-to-reveal row. It shows the picture, name,
 * quantity, wish state, picked dimension, prices and any picked sub-products, and routes the row's
 * buttons to MyCartManager. Every cart-changing action, including removing a sub-product from the
 * nested list, is followed by mOnUpdateListener.update() so the owner can refresh. The
 * ViewBinderHelper passed to the constructor keeps swipe state keyed by product id across
 * recycling. bind must run before any click handler, because the handlers read mProduct.
 */
package com.ralvevex.app1771.recycler.holder.shop;

import android.support.v7.widget.LinearLayoutManager;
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
import com.ralvevex.app1771.model.shop.ShopDimensionModel;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.model.shop.ShopSubProductModel;
import com.ralvevex.app1771.model.tool.MyCartManager;
import com.ralvevex.app1771.recycler.OnUpdateListener;
import com.ralvevex.app1771.recycler.adapter.shop.SubProductAdapter;
import com.ralvevex.app1771.recycler.util.ProductListPriceHelper;
import com.ralvevex.app1771.util.ColorFilterHelper;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.List;

public class CartProductViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.swipe_layout)
    SwipeRevealLayout mSwipeLayout;
    @BindView(R.id.remove_icon)
    ImageView mRemoveIcon;
    @BindView(R.id.product_photo)
    ImageView mProductPhotoView;
    @BindView(R.id.product_name)
    TextView mTitleView;
    @BindView(R.id.size_container)
    View mSizeContainer;
    @BindView(R.id.size_title)
    TextView mSizeTitleView;
    @BindView(R.id.quantity)
    TextView mQuantityView;
    @BindView(R.id.product_price)
    TextView mPriceView;
    @BindView(R.id.old_price)
    TextView mOldPriceView;
    @BindView(R.id.wish_list)
    ImageView mWishListView;
    @BindView(R.id.sub_products_recycler)
    RecyclerView mSubProductsRecycler;

    private final MenuController mMenuController;
    /**
     * Shared with the owner; it remembers each row's swipe state by key.
     */
    private final ViewBinderHelper mBinderHelper;
    private final OnWishButtonClickedListener mOnWishButtonClickedListener;
    private final OnUpdateListener mOnUpdateListener;
    /**
     * Set by bind and read by every click handler; null before the first bind.
     */
    private ShopProductModel mProduct;

    public CartProductViewHolder(View itemView, MenuController menuController, ViewBinderHelper binderHelper,
                                 OnWishButtonClickedListener onWishButtonClickedListener,
                                 OnUpdateListener onUpdateListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mBinderHelper = binderHelper;
        mOnWishButtonClickedListener = onWishButtonClickedListener;
        mOnUpdateListener = onUpdateListener;
    }

    public void bind(ShopProductModel product) {
        mProduct = product;
        // Keying by product id makes a recycled row show the swipe state of the product now bound,
        // not of the previous one.
        mBinderHelper.bind(mSwipeLayout, String.valueOf(product.id()));
        mMenuController.getImageDownloader().downloadArtyGeekImage(product.productPicture(),
                R.drawable.product_default, mProductPhotoView);
        ColorFilterHelper.colorifyDrawable(mRemoveIcon.getDrawable(), mMenuController.getBrandColor());
        // A quantity of zero or less hides the badge. The text is still set, so the value is
        // already current if the badge is shown on a later bind.
        mQuantityView.setVisibility(product.quantityInCart() > 0 ? View.VISIBLE : View.GONE);
        mQuantityView.setText(String.valueOf(product.quantityInCart()));
        mTitleView.setText(product.name());
        mWishListView.setImageResource(product.isWished() ? R.drawable.ic_wishlist_pressed
                : R.drawable.ic_wishlist);
        // With a picked dimension, the dimension's name and its old and new prices are shown.
        // Without one, the dimension row is hidden and the product's own list prices are used.
        ShopDimensionModel pickedDimension = product.pickedDimension();
        if (pickedDimension != null) {
            mSizeContainer.setVisibility(View.VISIBLE);
            mSizeTitleView.setText(pickedDimension.name());
            ProductListPriceHelper.showOldNewPrices(mMenuController.getCurrency(), pickedDimension, mPriceView,
                    mOldPriceView, new ProductListPriceHelper.DimensionPriceProvider(pickedDimension));
        } else {
            mSizeContainer.setVisibility(View.GONE);
            ProductListPriceHelper.showListProductPrices(false, product, mMenuController.getCurrency(),
                    mPriceView, mOldPriceView);
        }

        List<ShopSubProductModel> subProductList = product.pickedSubProducts();
        // A null list and an empty list both hide the nested recycler.
        if (subProductList != null && !subProductList.isEmpty()) {
            mSubProductsRecycler.setVisibility(View.VISIBLE);
            mSubProductsRecycler.setHasFixedSize(true);

            // A new layout manager and adapter are created on every bind. The nested list
            // therefore always reflects the product now bound, even after this row has been
            // recycled.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mSubProductsRecycler.getContext());
            mSubProductsRecycler.setLayoutManager(layoutManager);

            RecyclerView.Adapter<SubProductViewHolder> subProductsAdapter = new SubProductAdapter(
                    product, subProductList, mMenuController, new SubProductAdapter.OnSubProductRemovedListener() {

                @Override
                public void onSubProductRemoved(ShopProductModel product, ShopSubProductModel subProduct) {
                    // The cart is changed first and the owner is told to refresh afterwards, so
                    // the refresh sees the removal.
                    MyCartManager.onSubProductRemoved(mMenuController, product, subProduct);
                    mOnUpdateListener.update();
                }
            }, mOnUpdateListener, true, false);
            mSubProductsRecycler.setAdapter(subProductsAdapter);
        } else {
            mSubProductsRecycler.setVisibility(View.GONE);
        }

    }

    /**
     * The name and the photo both open the details screen, passing the photo view along with the
     * product.
     */
    @OnClick({R.id.product_name, R.id.product_photo})
    void onDescriptionClicked() {
        mMenuController.getNavigationController().goProductDetails(mProductPhotoView, mProduct, ProductDetailsFragment.PRODUCT_DETAILS_TYPE);
    }

    @OnClick(R.id.wish_list)
    void onWishListClicked() {
        // The listener handles the wish toggle. The icon here only changes when the row is bound
        // again.
        mOnWishButtonClickedListener.onWishButtonClicked(mProduct);
    }

    @OnClick(R.id.remove_from_cart_button)
    void onRemoveFromCartClicked() {
        // Removal happens before update() so the listener refreshes against the changed cart.
        MyCartManager.onProductRemovedFromCart(mMenuController, mProduct);
        mOnUpdateListener.update();
    }

    @OnClick(R.id.decrement_quantity)
    void onQuantityDecremented() {
        // Same order as removal: change the quantity through MyCartManager, then request a
        // refresh.
        MyCartManager.onProductQuantityDecremented(mMenuController, mProduct);
        mOnUpdateListener.update();
    }

    @OnClick(R.id.increment_quantity)
    void onQuantityIncremented() {
        // Same order as the decrement handler: change the cart first, then refresh.
        MyCartManager.onProductQuantityIncremented(mMenuController, mProduct);
        mOnUpdateListener.update();
    }
}
