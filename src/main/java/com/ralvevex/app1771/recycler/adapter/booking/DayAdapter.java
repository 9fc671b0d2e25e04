/*
 * Lists bookable dates (BookingDateModel) in a RecyclerView. Each row inflates item_day, and its
 * DayViewHolder gets the MenuController, the click listener and this adapter. Binding passes the
 * model at the row's position to that holder.
 */
package com.ralvevex.app1771.recycler.adapter.booking;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.booking.BookingDateModel;
import com.ralvevex.app1771.recycler.holder.booking.DayViewHolder;

import java.util.List;

public class DayAdapter extends RecyclerView.Adapter<DayViewHolder> {

    private final List<BookingDateModel> mModels;
    private final MenuController mMenuController;
    private final OnDateModelClickedListener mOnDateModelClickedListener;

    public DayAdapter(List<BookingDateModel> models, MenuController menuController,
                      OnDateModelClickedListener onDateModelClickedListener) {
        mModels = models;
        mMenuController = menuController;
        mOnDateModelClickedListener = onDateModelClickedListener;
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day, parent, false);
        // Passing this adapter lets the holder give it to onDateModelClicked, so the receiver can
        // refresh the day list after a date is chosen.
        return new DayViewHolder(root, mMenuController, mOnDateModelClickedListener, this);
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        holder.bind(mModels.get(position));
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    public interface OnDateModelClickedListener {
        /**
         * Hands over the adapter together with the date so the listener can redraw the list it
         * came from.
         */
        void onDateModelClicked(BookingDateModel dateModel, RecyclerView.Adapter adapter);
    }
}
