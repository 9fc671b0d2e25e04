/*
 * Shows filterable products with the fashion item layout. Each holder gets the MenuController and
 * the wish-button listener, and binding takes the product at the position from the base class's
 * current list. Unlike the other product adapters, this one gives holders no update listener, so
 * they have no route to a full redraw through it.
 */
package com.ralvevex.app1771.recycler.adapter.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.interfaces.OnWishButtonClickedListener;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.recycler.holder.shop.ProductFashionViewHolder;

import java.util.List;

public class ProductFashionAdapter extends FilteredProductsListAdapter<ProductFashionViewHolder> {

    private final MenuController mMenuController;
    private final OnWishButtonClickedListener mOnWishButtonClickedListener;

    public ProductFashionAdapter(List<ShopProductModel> products, MenuController menuController, OnWishButtonClickedListener onWishButtonClickedListener) {
        super(products);
        mMenuController = menuController;
        mOnWishButtonClickedListener = onWishButtonClickedListener;
    }

    @Override
    public ProductFashionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_product_fashion, parent, false);
        return new ProductFashionViewHolder(root, mMenuController, mOnWishButtonClickedListener);
    }

    @Override
    public void onBindViewHolder(ProductFashionViewHolder holder, int position) {
        // getItemCount and this lookup read the same list, so positions stay in range as long as
        // that list is never changed without notifying.
        holder.bind(getProductByPosition(position));
    }
}
