/*
 * Lists the sub-products of one product, with all options fixed at construction. The removal
 * listener doubles as a switch: when it is null, rows use the plain sub-product layout, and
 * otherwise they use the swipe layout. Every holder receives the parent product, the
 * MenuController, one shared ViewBinderHelper, both listeners and the two flags. Binding passes
 * the sub-product at the row's position. The list is held by reference, and the adapter never
 * notifies itself.
 */
package com.ralvevex.app1771.recycler.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.model.shop.ShopSubProductModel;
import com.ralvevex.app1771.recycler.OnUpdateListener;
import com.ralvevex.app1771.recycler.holder.shop.SubProductViewHolder;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.List;

public class SubProductAdapter extends RecyclerView.Adapter<SubProductViewHolder> {

    private final List<ShopSubProductModel> mSubProducts;
    private final MenuController mMenuController;
    private final OnSubProductRemovedListener mOnSubProductRemovedListener;
    private final OnUpdateListener mOnUpdateListener;
    /**
     * One helper per adapter, shared by every holder it creates.
     */
    private final ViewBinderHelper mViewBinderHelper = new ViewBinderHelper();
    private final ShopProductModel mProduct;
    private final boolean mCanEditQuantities;
    private final boolean mIsPurchase;

    public SubProductAdapter(ShopProductModel product, List<ShopSubProductModel> subProducts, MenuController menuController,
                             OnSubProductRemovedListener onSubProductRemovedListener, OnUpdateListener onUpdateListener, boolean canEditQuantities, boolean isPurchase) {
        mProduct = product;
        mSubProducts = subProducts;
        mMenuController = menuController;
        mOnSubProductRemovedListener = onSubProductRemovedListener;
        mOnUpdateListener = onUpdateListener;
        mCanEditQuantities = canEditQuantities;
        mIsPurchase = isPurchase;
    }

    @Override
    public SubProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // For example, passing null for the removal listener gives item_subproduct, while passing
        // any listener gives item_subproduct_swipe.
        View root = inflater.inflate(mOnSubProductRemovedListener == null ? R.layout.item_subproduct : R.layout.item_subproduct_swipe, parent, false);
        return new SubProductViewHolder(root, mProduct, mMenuController, mViewBinderHelper, mOnSubProductRemovedListener,
                mOnUpdateListener, mCanEditQuantities, mIsPurchase);
    }

    @Override
    public void onBindViewHolder(SubProductViewHolder holder, int position) {
        holder.bind(mSubProducts.get(position));
    }

    @Override
    public int getItemCount() {
        return mSubProducts.size();
    }

    /**
     * The caller implements this to receive the parent product and the sub-product a row asks to
     * remove. The adapter only hands it on to the holders.
     */
    public interface OnSubProductRemovedListener {
        void onSubProductRemoved(ShopProductModel product, ShopSubProductModel subProduct);
    }
}
