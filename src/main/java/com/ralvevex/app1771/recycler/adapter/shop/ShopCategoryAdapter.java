/*
 * Lists shop categories with a row layout chosen by the caller, so the same class can drive
 * different row layouts. addAll replaces the owned list and redraws all rows, and isEmpty reports
 * on that list. Each holder gets the MenuController and is bound to the category at its position.
 */
package com.ralvevex.app1771.recycler.adapter.shop;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.shop.ShopCategoryModel;
import com.ralvevex.app1771.recycler.holder.shop.ShopCategoryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShopCategoryAdapter extends RecyclerView.Adapter<ShopCategoryViewHolder> {

    /**
     * Used for every row, so all rows of one adapter share one layout.
     */
    private final int mItemLayoutId;
    private final MenuController mMenuController;
    private final List<ShopCategoryModel> mList = new ArrayList<>();

    public ShopCategoryAdapter(@LayoutRes int itemLayoutId, MenuController menuController) {
        mItemLayoutId = itemLayoutId;
        mMenuController = menuController;
    }

    /**
     * Clears before copying, so repeated calls replace the contents rather than append. Passing an
     * empty list empties the view.
     */
    public void addAll(List<ShopCategoryModel> categories) {
        mList.clear();
        mList.addAll(categories);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return mList.isEmpty();
    }

    @Override
    public ShopCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(mItemLayoutId, parent, false);
        return new ShopCategoryViewHolder(root, mMenuController);
    }

    @Override
    public void onBindViewHolder(ShopCategoryViewHolder holder, int position) {
        holder.bind(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
