/*
 * Renders one sub-product row of a shop list: its photo, name, price and an editable quantity
 * counter, optionally inside a swipe layout with a remove button. The constructor wires the remove
 * path only when a removal listener is given. bind() fills the views and stores the model in
 * mSubProduct, which the remove click and the counter callback read later, so bind must run before
 * either can fire. Price and counter come from the purchase fields in purchase mode and from the
 * cart fields otherwise. Counter changes are written back to the model, a count of zero is treated
 * as removal, and the update listener is notified.
 */
package com.ralvevex.app1771.recycler.holder.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.settings.Currency;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.model.shop.ShopSubProductModel;
import com.ralvevex.app1771.recycler.OnUpdateListener;
import com.ralvevex.app1771.recycler.adapter.shop.SubProductAdapter;
import com.ralvevex.app1771.util.ColorFilterHelper;
import com.ralvevex.app1771.util.PriceFormatter;
import com.ralvevex.app1771.view.BaseIntCounterView;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

public class SubProductViewHolder extends RecyclerView.ViewHolder implements BaseIntCounterView.OnCounterChangedListener {

    @BindView(R.id.subproduct_photo)
    ImageView mPhotoView;

    @BindView(R.id.subproduct_title)
    TextView mTitleView;

    @BindView(R.id.subproduct_price)
    TextView mPriceView;

    @BindView(R.id.quantity_picker)
    BaseIntCounterView mQuantityView;

    private final MenuController mMenuController;
    private final SwipeRevealLayout mSwipeLayout;
    private final ViewBinderHelper mViewBinderHelper;
    /**
     * Set only when a removal listener is passed, like mRemoveIcon, and null otherwise, which is
     * why onCounterChanged checks it before use.
     */
    private View.OnClickListener mOnSubProductDeletedListener;
    private final OnUpdateListener mOnUpdateListener;
    private final boolean mCanEditQuantities;
    private ShopSubProductModel mSubProduct;
    private ImageView mRemoveIcon;
    private final boolean mIsPurchase;

    public SubProductViewHolder(View view, final ShopProductModel product, MenuController menuController,
            ViewBinderHelper viewBinderHelper, final SubProductAdapter.OnSubProductRemovedListener onSubProductRemovedListener,
            OnUpdateListener onUpdateListener, boolean canEditQuantities, boolean isPurchase) {
        super(view);
        ButterKnife.bind(this, view);
        // Without a removal listener mSwipeLayout stays null, and bind() then skips both the swipe
        // binding and the remove icon tint.
        if (null != onSubProductRemovedListener) {
            mSwipeLayout = (SwipeRevealLayout) view.findViewById(R.id.swipe_layout);
            mOnSubProductDeletedListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mSubProduct is read at click time, so the callback reports whichever
                    // sub-product the holder is bound to at that moment, even after the holder has
                    // been recycled.
                    onSubProductRemovedListener.onSubProductRemoved(product, mSubProduct);
                }
            };
            view.findViewById(R.id.remove_from_cart_button).setOnClickListener(mOnSubProductDeletedListener);
            mRemoveIcon = (ImageView) view.findViewById(R.id.remove_icon);
        } else {
            mSwipeLayout = null;
        }
        mMenuController = menuController;
        mViewBinderHelper = viewBinderHelper;
        mOnUpdateListener = onUpdateListener;
        mCanEditQuantities = canEditQuantities;
        mIsPurchase = isPurchase;
    }

    public void bind(ShopSubProductModel subProduct) {
        mSubProduct = subProduct;
        if (null != mSwipeLayout) {
            // The swipe state is keyed by the sub-product id rather than by the holder, so an open
            // or closed row stays with its item when holders are reused.
            mViewBinderHelper.bind(mSwipeLayout, String.valueOf(subProduct.id()));
            ColorFilterHelper.colorifyDrawable(mRemoveIcon.getDrawable(), mMenuController.getBrandColor());
        }
        mTitleView.setText(subProduct.name());
        mMenuController.getImageDownloader().downloadArtyGeekImage(subProduct.productPicture(), R.drawable.product_default, mPhotoView);
        Currency currency = mMenuController.getCurrency();
        // Prices count as hidden either when the app settings hide them or when no currency is
        // available.
        boolean isPriceHidden = mMenuController.appConfigStorage().appSettings().isPricesHidden() || currency == null;
        if (isPriceHidden) {
            // The counter is hidden along with the price, so quantities cannot be edited while
            // prices are hidden.
            mQuantityView.setVisibility(View.GONE);
            mPriceView.setVisibility(View.GONE);
        } else {
            if (mIsPurchase) {
                // Purchase rows concatenate the stored currency symbol with the raw purchased
                // price and do not go through PriceFormatter.
                mPriceView.setText(subProduct.purchasedCurrencySymbol() + subProduct.purchasedPrice());
                mQuantityView.setCounter(subProduct.purchasedAmount());
            } else {
                mPriceView.setText(PriceFormatter.format(currency, subProduct));
                mQuantityView.setCounter(subProduct.quantityInCart());
            }
            mQuantityView.setCanEdit(mCanEditQuantities);
            // The holder itself receives counter changes and handles them in onCounterChanged.
            mQuantityView.setOnCounterChangedListener(this);
        }
    }

    @Override
    public void onCounterChanged(int counter) {
        // The new count is stored as the cart quantity on the bound model. For example, dropping
        // to 0 with removal enabled first fires the same remove callback as the button, passing a
        // null view, and then still calls update().
        mSubProduct.setQuantityInCart(counter);
        if (0 == counter && null != mOnSubProductDeletedListener) {
            mOnSubProductDeletedListener.onClick(null);
        }
        if (null != mOnUpdateListener) {
            mOnUpdateListener.update();
        }
    }
}
