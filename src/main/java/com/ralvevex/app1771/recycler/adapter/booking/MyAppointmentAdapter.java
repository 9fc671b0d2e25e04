/*
 * Lists the user's appointments in a RecyclerView. Each row inflates item_my_appointment, and its
 * MyAppointmentViewHolder gets a shared Calendar, the MenuController and the decline listener.
 * Binding passes both the model and its position.
 */
package com.ralvevex.app1771.recycler.adapter.booking;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.Configuration;
import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.history.OnBookingDeclineClickedListener;
import com.ralvevex.app1771.model.history.AppointmentModel;
import com.ralvevex.app1771.recycler.holder.booking.MyAppointmentViewHolder;

import java.util.Calendar;
import java.util.List;

public class MyAppointmentAdapter extends RecyclerView.Adapter<MyAppointmentViewHolder> {

    /**
     * Taken once in the configured GMT zone when the adapter is built. The same instance goes to
     * every holder, so it does not move forward while the list stays on screen unless a holder
     * changes it.
     */
    private final Calendar mCurrentTime;
    private final List<AppointmentModel> mList;
    private final MenuController mMenuController;
    private final OnBookingDeclineClickedListener mOnDeclineClickedListener;

    public MyAppointmentAdapter(List<AppointmentModel> modelsList, MenuController menuController,
                                OnBookingDeclineClickedListener onBookingDeclineClickedListener) {
        mList = modelsList;
        mMenuController = menuController;
        mOnDeclineClickedListener = onBookingDeclineClickedListener;
        mCurrentTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
    }

    @Override
    public MyAppointmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_appointment, parent, false);
        return new MyAppointmentViewHolder(root, mCurrentTime, mMenuController, mOnDeclineClickedListener);
    }

    @Override
    public void onBindViewHolder(MyAppointmentViewHolder holder, int position) {
        // The position goes along with the model, so the holder knows which row it is showing.
        holder.bind(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
