/*
 * Shows filterable products with the flowers item layout. Each holder is given the MenuController,
 * an add-to-cart text resource id fixed at construction, a shared listener that redraws the whole
 * list, and the wish-button listener. Binding takes the product at the position from the base
 * class's current list.
 */
package com.ralvevex.app1771.recycler.adapter.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.interfaces.OnWishButtonClickedListener;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.recycler.OnUpdateListener;
import com.ralvevex.app1771.recycler.holder.shop.ProductFlowersViewHolder;

import java.util.List;

public class ProductFlowersAdapter extends FilteredProductsListAdapter<ProductFlowersViewHolder> {

    private final MenuController mMenuController;
    /**
     * A resource id passed unchanged to every holder; the adapter never reads it itself.
     */
    private final int mAddToCartTextId;
    private final OnWishButtonClickedListener mOnWishButtonClickedListener;

    /**
     * Shared by all holders, so calling update from any one of them re-binds every visible row.
     */
    private final OnUpdateListener mOnUpdateListener = new OnUpdateListener() {
        @Override
        public void update() {
            notifyDataSetChanged();
        }
    };

    public ProductFlowersAdapter(List<ShopProductModel> products, MenuController menuController,
                                 OnWishButtonClickedListener onWishButtonClickedListener, int addToCartTextId) {
        super(products);
        mMenuController = menuController;
        mOnWishButtonClickedListener = onWishButtonClickedListener;
        mAddToCartTextId = addToCartTextId;
    }

    @Override
    public ProductFlowersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_product_flowers, parent, false);
        return new ProductFlowersViewHolder(root, mMenuController, mAddToCartTextId, mOnUpdateListener, mOnWishButtonClickedListener);
    }

    @Override
    public void onBindViewHolder(ProductFlowersViewHolder holder, int position) {
        holder.bind(getProductByPosition(position));
    }
}
