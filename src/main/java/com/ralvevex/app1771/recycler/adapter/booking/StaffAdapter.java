/*
 * Lists staff with single selection. Each StaffViewHolder from item_staff is bound with its model,
 * the current staff size, a click callback for that position, and whether that position is the
 * chosen one. A click on a new row records it, redraws all rows and reports the picked staff model
 * to OnStaffChangedListener.
 */
package com.ralvevex.app1771.recycler.adapter.booking;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.booking.OnStaffChangedListener;
import com.ralvevex.app1771.model.booking.BookingStaffModel;
import com.ralvevex.app1771.recycler.holder.booking.StaffViewHolder;

import java.util.List;

public class StaffAdapter extends RecyclerView.Adapter<StaffViewHolder> {

    /**
     * Sentinel meaning nobody is chosen, so no row is selected until the first click.
     */
    private static final int NO_PICKED = -1;
    private final List<BookingStaffModel> mStaffList;
    private final MenuController mMenuController;
    private final OnStaffChangedListener mOnStaffChangedListener;
    /**
     * Passed to every bind; setStaffSize does not redraw, so rows already shown keep the old value
     * until they are bound again.
     */
    private int mStaffSize;
    private int mLastChosenPosition = NO_PICKED;

    public StaffAdapter(List<BookingStaffModel> list, MenuController menuController, int staffSize,
                        OnStaffChangedListener onStaffChangedListener) {
        mStaffList = list;
        mMenuController = menuController;
        mStaffSize = staffSize;
        mOnStaffChangedListener = onStaffChangedListener;
    }

    @Override
    public StaffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staff, parent, false);
        return new StaffViewHolder(root, mMenuController);
    }

    @Override
    public void onBindViewHolder(StaffViewHolder holder, int position) {
        BookingStaffModel model = mStaffList.get(position);
        holder.bind(model, mStaffSize, onStaffClickedListener(position), mLastChosenPosition == position);
    }

    /**
     * For example, with nothing chosen, a click on row 2 stores 2, schedules a full rebind and
     * reports mStaffList.get(2). A second click on row 2 does nothing and reports nothing, so a
     * chosen row cannot be cleared this way.
     */
    private OnStaffClickedListener onStaffClickedListener(final int position) {
        return new OnStaffClickedListener() {
            @Override
            public void onStaffClicked() {
                if (mLastChosenPosition != position) {
                    notifyDataSetChanged();
                    mLastChosenPosition = position;
                    mOnStaffChangedListener.onStaffChanged(pickedStaff());
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return mStaffList.size();
    }

    public void setStaffSize(int staffSize) {
        mStaffSize = staffSize;
    }

    /**
     * Returns null when the list is null or empty or nothing is chosen. It is only called after a
     * position has been stored.
     */
    private BookingStaffModel pickedStaff() {
        return (mStaffList != null && !mStaffList.isEmpty() && mLastChosenPosition != NO_PICKED) ?
                mStaffList.get(mLastChosenPosition) : null;
    }

    public interface OnStaffClickedListener {
        void onStaffClicked();
    }
}
