/*
 * Shows filterable products with the restaurant item layout. Each holder gets the MenuController,
 * an add-to-cart text resource id and a shared full-redraw listener, but no wish-button listener.
 * Binding takes the product at the position from the base class's current list.
 */
package com.ralvevex.app1771.recycler.adapter.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.recycler.OnUpdateListener;
import com.ralvevex.app1771.recycler.holder.shop.ProductRestaurantViewHolder;

import java.util.List;

public class ProductRestaurantAdapter extends FilteredProductsListAdapter<ProductRestaurantViewHolder> {

    private final MenuController mMenuController;
    /**
     * Passed unchanged to each holder.
     */
    private final int mAddToCartTextId;

    public ProductRestaurantAdapter(List<ShopProductModel> products, MenuController menuController, int addToCartTextId) {
        super(products);
        mMenuController = menuController;
        mAddToCartTextId = addToCartTextId;
    }

    /**
     * Although declared after the constructor, this field initializer runs right after super and
     * before the constructor body. It is therefore set before any holder can be created.
     */
    private final OnUpdateListener mOnUpdateListener = new OnUpdateListener() {
        @Override
        public void update() {
            notifyDataSetChanged();
        }
    };

    @Override
    public ProductRestaurantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_product_restaurant, parent, false);
        return new ProductRestaurantViewHolder(root, mMenuController, mAddToCartTextId, mOnUpdateListener);
    }

    @Override
    public void onBindViewHolder(ProductRestaurantViewHolder holder, int position) {
        holder.bind(getProductByPosition(position));
    }
}
