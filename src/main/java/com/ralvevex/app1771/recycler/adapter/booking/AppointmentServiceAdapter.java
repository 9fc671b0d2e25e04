/*
 * Displays an appointment's services in a RecyclerView with two row kinds. getItemViewType reads
 * each model's isGroup flag, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts the recycled holder back to that kind before binding. Both holder kinds
 * receive the same MenuController. The service list is held by reference.
 */
package com.ralvevex.app1771.recycler.adapter.booking;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.history.AppointmentService;
import com.ralvevex.app1771.recycler.holder.booking.AppointmentGroupServiceViewHolder;
import com.ralvevex.app1771.recycler.holder.booking.AppointmentSimpleServiceViewHolder;

import java.util.List;

public class AppointmentServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two values are the only ones getItemViewType returns, and each switch below branches
     * on them.
     */
    private static final int VIEW_TYPE_SIMPLE = 0;
    private static final int VIEW_TYPE_GROUP = 1;

    private final List<AppointmentService> mServices;
    private final MenuController mMenuController;

    public AppointmentServiceAdapter(List<AppointmentService> services, MenuController menuController) {
        mServices = services;
        mMenuController = menuController;
    }

    @Override
    public int getItemViewType(int position) {
        AppointmentService model = mServices.get(position);
        // For example, a group service gives 1 and is built from item_appointment_group_service,
        // while any other service gives 0 and uses the simple layout.
        return model.isGroup() ? VIEW_TYPE_GROUP : VIEW_TYPE_SIMPLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_SIMPLE:
                View root = inflater.inflate(R.layout.item_appointment_simple_service, parent, false);
                holder = new AppointmentSimpleServiceViewHolder(root, mMenuController);
                break;
            case VIEW_TYPE_GROUP:
                // Reuses the root variable declared in the first case, which stays in scope for
                // the whole switch block.
                root = inflater.inflate(R.layout.item_appointment_group_service, parent, false);
                holder = new AppointmentGroupServiceViewHolder(root, mMenuController);
                break;
            default:
                // Reached only if a type other than the two constants is passed in, which
                // getItemViewType does not produce.
                throw new IllegalStateException("There's no type that matches " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position instead of the holder. The casts below
        // hold because RecyclerView only gives a holder for a position that was created for the
        // same view type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_SIMPLE:
                AppointmentSimpleServiceViewHolder simpleHolder = (AppointmentSimpleServiceViewHolder) holder;
                simpleHolder.bind(mServices.get(position));
                break;
            case VIEW_TYPE_GROUP:
                AppointmentGroupServiceViewHolder groupHolder = (AppointmentGroupServiceViewHolder) holder;
                groupHolder.bind(mServices.get(position));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mServices.size();
    }
}
