/*
 * Lists the products of a purchase from a caller-owned list kept by reference. Each row is
 * inflated from the purchased-product layout with the MenuController and bound to the product at
 * its position. The adapter has no update method, so changes to the list need a notify call from
 * outside.
 */
package com.ralvevex.app1771.recycler.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.recycler.holder.shop.PurchasedProductViewHolder;

import java.util.List;

public class PurchasedProductAdapter extends RecyclerView.Adapter<PurchasedProductViewHolder> {

    private final List<ShopProductModel> mList;
    private final MenuController mMenuController;

    public PurchasedProductAdapter(List<ShopProductModel> models, MenuController menuController) {
        mList = models;
        mMenuController = menuController;
    }

    @Override
    public PurchasedProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_purchased_product, parent, false);
        return new PurchasedProductViewHolder(root, mMenuController);
    }

    @Override
    public void onBindViewHolder(PurchasedProductViewHolder holder, int position) {
        // RecyclerView supplies positions from 0 to getItemCount() minus 1, and both methods read
        // mList, which keeps this lookup in range.
        holder.bind(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
