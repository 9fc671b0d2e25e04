/*
 * Lists the sub-products of a purchased product from a caller-owned list. Every holder is built
 * with the MenuController and the same quantity of the product in the cart, so all rows share that
 * one number. Binding passes the sub-product at the row's position.
 */
package com.ralvevex.app1771.recycler.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.shop.ShopSubProductModel;
import com.ralvevex.app1771.recycler.holder.shop.PurchasedSubProductViewHolder;

import java.util.List;

public class PurchasedSubProductAdapter extends RecyclerView.Adapter<PurchasedSubProductViewHolder> {

    private final List<ShopSubProductModel> mSubProducts;
    private final MenuController mMenuController;
    /**
     * Fixed at construction and never updated here. Showing a different quantity means creating a
     * new adapter.
     */
    private final int mProductQuantityInCart;

    public PurchasedSubProductAdapter(List<ShopSubProductModel> subProducts, MenuController menuController, int productQuantityInCart) {
        mSubProducts = subProducts;
        mMenuController = menuController;
        mProductQuantityInCart = productQuantityInCart;
    }

    @Override
    public PurchasedSubProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_purchased_sub_product, parent, false);
        return new PurchasedSubProductViewHolder(root, mMenuController, mProductQuantityInCart);
    }

    @Override
    public void onBindViewHolder(PurchasedSubProductViewHolder holder, int position) {
        // Only the sub-product changes from row to row; the quantity was given when the holder was
        // created.
        holder.bind(mSubProducts.get(position));
    }

    @Override
    public int getItemCount() {
        return mSubProducts.size();
    }
}
