/*
 * Shows a list of DrawerItem rows in a RecyclerView: each row inflates item_default_drawer, wraps
 * it in a DefaultDrawerViewHolder and binds that holder to the item at its position.
 */
package com.ralvevex.app1771.recycler.adapter.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.DrawerItem;
import com.ralvevex.app1771.recycler.holder.drawer.DefaultDrawerViewHolder;

import java.util.List;

public class DefaultDrawerAdapter extends RecyclerView.Adapter<DefaultDrawerViewHolder> {

    /**
     * This is the caller's list itself, not a copy, so the count and binding read it live; changes
     * only appear after the caller notifies this adapter.
     */
    private final List<DrawerItem> mData;

    public DefaultDrawerAdapter(List<DrawerItem> data) {
        mData = data;
    }

    @Override
    public DefaultDrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false for attachToRoot lets RecyclerView attach the row itself while parent
        // still supplies layout params.
        View root = inflater.inflate(R.layout.item_default_drawer, parent, false);
        return new DefaultDrawerViewHolder(root);
    }

    @Override
    public void onBindViewHolder(DefaultDrawerViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

}
