/*
 * Lists past purchases. Each row is inflated from the purchase history layout with the
 * MenuController, and binding passes the purchase at the row's position. The adapter never
 * notifies itself, so the caller must call a notify method after changing the list it passed in.
 */
package com.ralvevex.app1771.recycler.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.history.PurchaseModel;
import com.ralvevex.app1771.recycler.holder.shop.PurchaseHistoryViewHolder;

import java.util.List;

public class PurchaseHistoryAdapter extends RecyclerView.Adapter<PurchaseHistoryViewHolder> {

    /**
     * Not copied: getItemCount and binding read the caller's list directly.
     */
    private final List<PurchaseModel> mPurchases;
    private final MenuController mMenuController;

    public PurchaseHistoryAdapter(List<PurchaseModel> purchases, MenuController menuController) {
        mPurchases = purchases;
        mMenuController = menuController;
    }

    @Override
    public PurchaseHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_purchase_history, parent, false);
        return new PurchaseHistoryViewHolder(root, mMenuController);
    }

    @Override
    public void onBindViewHolder(PurchaseHistoryViewHolder holder, int position) {
        holder.bind(mPurchases.get(position));
    }

    @Override
    public int getItemCount() {
        return mPurchases.size();
    }
}
