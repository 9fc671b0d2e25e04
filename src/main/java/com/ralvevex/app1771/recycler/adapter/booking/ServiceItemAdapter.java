/*
 * Lists the services that can be booked in a RecyclerView. Each row inflates item_service_item and
 * gets a ServiceItemViewHolder holding the MenuController and the add listener. AddServiceButton
 * groups a row's layout and its add text so that the receiver of onAddClicked can change that one
 * row's button.
 */
package com.ralvevex.app1771.recycler.adapter.booking;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.booking.BookingServiceModel;
import com.ralvevex.app1771.recycler.holder.booking.ServiceItemViewHolder;

import java.util.List;

public class ServiceItemAdapter extends RecyclerView.Adapter<ServiceItemViewHolder> {

    private final List<BookingServiceModel> mServices;
    private final MenuController mMenuController;
    private final OnAddClickedListener mOnAddClickedListener;

    public ServiceItemAdapter(List<BookingServiceModel> services, MenuController menuController,
                              OnAddClickedListener onAddClickedListener) {
        mServices = services;
        mMenuController = menuController;
        mOnAddClickedListener = onAddClickedListener;
    }

    @Override
    public ServiceItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_item, parent, false);
        return new ServiceItemViewHolder(root, mMenuController, mOnAddClickedListener);
    }

    @Override
    public void onBindViewHolder(ServiceItemViewHolder holder, int position) {
        holder.bind(mServices.get(position));
    }

    @Override
    public int getItemCount() {
        return mServices.size();
    }

    public interface OnAddClickedListener {
        /**
         * Supplies the row's button wrapper along with the model, so the listener can disable or
         * hide the button it came from.
         */
        void onAddClicked(BookingServiceModel model, AddServiceButton addServiceButton);
    }

    /**
     * Keeps the container and its label together so that enabling or hiding always changes both
     * views.
     */
    public static class AddServiceButton {
        private final LinearLayout mRoot;
        private final TextView mAddButton;

        public AddServiceButton(LinearLayout root, TextView addButton) {
            mRoot = root;
            mAddButton = addButton;
        }

        /**
         * Sets the same enabled state on both views so the container and its label never show
         * different states.
         */
        public void setEnabled(boolean isEnabled) {
            mRoot.setEnabled(isEnabled);
            mAddButton.setEnabled(isEnabled);
        }

        /**
         * Stops the container from taking clicks and removes the label from layout. There is no
         * matching method here to undo this.
         */
        public void hide() {
            mRoot.setClickable(false);
            mAddButton.setVisibility(View.GONE);
        }
    }
}
