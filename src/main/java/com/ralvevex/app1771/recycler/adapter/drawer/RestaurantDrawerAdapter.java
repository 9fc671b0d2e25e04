/*
 * Shows a list of DrawerItem rows in a RecyclerView: each row inflates item_restaurant_drawer,
 * wraps it in a RestaurantDrawerViewHolder and binds that holder to the item at its position.
 */
package com.ralvevex.app1771.recycler.adapter.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.DrawerItem;
import com.ralvevex.app1771.recycler.holder.drawer.RestaurantDrawerViewHolder;

import java.util.List;

public class RestaurantDrawerAdapter extends RecyclerView.Adapter<RestaurantDrawerViewHolder> {

    /**
     * The caller's own list, not a copy: size and binding read it directly, so the caller must
     * notify this adapter after changing it.
     */
    private final List<DrawerItem> mData;

    public RestaurantDrawerAdapter(List<DrawerItem> data) {
        mData = data;
    }

    @Override
    public RestaurantDrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // With attachToRoot false, parent lends its layout params while RecyclerView handles
        // attaching the row.
        View root = inflater.inflate(R.layout.item_restaurant_drawer, parent, false);
        return new RestaurantDrawerViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RestaurantDrawerViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

}
