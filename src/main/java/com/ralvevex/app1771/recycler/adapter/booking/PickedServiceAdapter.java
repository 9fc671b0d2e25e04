/*
 * Shows the services picked so far in a RecyclerView and changes that list in place. add, remove
 * and clear edit the list passed to the constructor, which is shared with the caller, and then
 * redraw every row. Each PickedServiceViewHolder gets the MenuController and the deselection
 * listener.
 */
package com.ralvevex.app1771.recycler.adapter.booking;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.booking.OnServiceDeselectedListener;
import com.ralvevex.app1771.model.booking.BookingServiceModel;
import com.ralvevex.app1771.recycler.holder.booking.PickedServiceViewHolder;

import java.util.List;

public class PickedServiceAdapter extends RecyclerView.Adapter<PickedServiceViewHolder> {

    private final List<BookingServiceModel> mServices;
    private final MenuController mMenuController;
    private final OnServiceDeselectedListener mOnServiceDeselectedListener;

    public PickedServiceAdapter(List<BookingServiceModel> services, MenuController menuController,
                                OnServiceDeselectedListener onServiceDeselectedListener) {
        mServices = services;
        mMenuController = menuController;
        mOnServiceDeselectedListener = onServiceDeselectedListener;
    }

    /**
     * Appends to the caller's own list, so that list must allow changes; a fixed-size or read-only
     * list throws UnsupportedOperationException here.
     */
    public void add(BookingServiceModel service) {
        mServices.add(service);
        notifyDataSetChanged();
    }

    public void remove(BookingServiceModel service) {
        // Removes the first element equal to service. If there is none, the list stays the same
        // but the rows are still redrawn.
        mServices.remove(service);
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list, so the caller also sees it empty.
     */
    public void clear() {
        mServices.clear();
        notifyDataSetChanged();
    }

    @Override
    public PickedServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picked_service, parent, false);
        return new PickedServiceViewHolder(root, mMenuController, mOnServiceDeselectedListener);
    }

    @Override
    public void onBindViewHolder(PickedServiceViewHolder holder, int position) {
        holder.bind(mServices.get(position));
    }

    @Override
    public int getItemCount() {
        return mServices.size();
    }
}
