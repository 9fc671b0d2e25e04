/*
 * Lists the products in the cart. The list is held by reference, so the count and binding follow
 * whatever the caller does to it, and the caller must notify the adapter after changing it. The
 * row layout comes from the MenuController's current template when each holder is created. Each
 * holder gets the wish-button and update listeners plus one ViewBinderHelper shared by all rows.
 */
package com.ralvevex.app1771.recycler.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.interfaces.OnWishButtonClickedListener;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.recycler.OnUpdateListener;
import com.ralvevex.app1771.recycler.holder.shop.CartProductViewHolder;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.List;

public class CartProductAdapter extends RecyclerView.Adapter<CartProductViewHolder> {

    private final List<ShopProductModel> mList;
    private final MenuController mMenuController;
    private final OnWishButtonClickedListener mOnWishButtonClickedListener;
    private final OnUpdateListener mOnUpdateListener;
    /**
     * A single swipe-reveal helper for the whole adapter, given to every holder.
     */
    private final ViewBinderHelper mBinderHelper = new ViewBinderHelper();

    public CartProductAdapter(List<ShopProductModel> modelsList, MenuController menuController, OnWishButtonClickedListener onWishButtonClickedListener, OnUpdateListener onUpdateListener) {
        mList = modelsList;
        mMenuController = menuController;
        mOnWishButtonClickedListener = onWishButtonClickedListener;
        mOnUpdateListener = onUpdateListener;
    }

    @Override
    public CartProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The template is read at each holder creation. A template change therefore affects only
        // holders created afterward, and recycled rows keep the layout they were inflated with.
        int layoutId = mMenuController.getTemplate().cartProductLayoutItemId();
        View root = inflater.inflate(layoutId, parent, false);
        return new CartProductViewHolder(root, mMenuController, mBinderHelper, mOnWishButtonClickedListener, mOnUpdateListener);
    }

    @Override
    public void onBindViewHolder(CartProductViewHolder holder, int position) {
        holder.bind(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
