/*
 * Shows a list of DrawerItem rows in a RecyclerView: each row inflates item_flowers_drawer, wraps
 * it in a FlowersDrawerViewHolder and binds that holder to the item at its position.
 */
package com.ralvevex.app1771.recycler.adapter.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.DrawerItem;
import com.ralvevex.app1771.recycler.holder.drawer.FlowersDrawerViewHolder;

import java.util.List;

public class FlowersDrawerAdapter extends RecyclerView.Adapter<FlowersDrawerViewHolder> {

    /**
     * This is the caller's list kept by reference, so adding or removing items there changes
     * getItemCount, but rows refresh only after a notify call.
     */
    private final List<DrawerItem> mData;

    public FlowersDrawerAdapter(List<DrawerItem> data) {
        mData = data;
    }

    @Override
    public FlowersDrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // With attachToRoot false, the inflated row is not added to parent; RecyclerView attaches
        // it when it lays the row out.
        View root = inflater.inflate(R.layout.item_flowers_drawer, parent, false);
        return new FlowersDrawerViewHolder(root);
    }

    @Override
    public void onBindViewHolder(FlowersDrawerViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

}
