/*
 * Lists booking hours with single selection, and can show one extra day-title row at a chosen
 * position. Rows are HourViewHolders built from item_hour, except the row at mDelimiterPosition,
 * which wraps a view the caller supplies. Each bound hour row gets a click callback. That callback
 * moves mLastChosenPosition and redraws the whole list so that only one row is bound as chosen.
 * The row count is the model list size, so the delimiter stands in for the model at its position
 * rather than adding a row.
 */
package com.ralvevex.app1771.recycler.adapter.booking;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.Configuration;
import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.booking.schedule.OnTimeSelectedListener;
import com.ralvevex.app1771.model.booking.BookingDayHour;
import com.ralvevex.app1771.recycler.holder.booking.DayDelimiterViewHolder;
import com.ralvevex.app1771.recycler.holder.booking.HourViewHolder;

import java.util.Calendar;
import java.util.List;

public class HourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_DATE_DELIMITER = 1;

    private final List<BookingDayHour> mModels;
    /**
     * Created once in the configured GMT zone and shared by every hour holder, so all rows get the
     * same instant.
     */
    private final Calendar mCurrentTime;
    private final MenuController mMenuController;
    private final OnTimeSelectedListener mOnTimeSelectedListener;
    /**
     * Starts at 0, so the first row is bound as chosen before any click.
     */
    private int mLastChosenPosition = 0;

    private View mDelimiterView;
    /**
     * -1 means no delimiter, since real positions start at 0.
     */
    private int mDelimiterPosition = -1;

    public HourAdapter(List<BookingDayHour> models, MenuController menuController,
                       OnTimeSelectedListener onTimeSelectedListener) {
        mModels = models;
        mMenuController = menuController;
        mOnTimeSelectedListener = onTimeSelectedListener;
        mCurrentTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
    }

    /**
     * Only one delimiter is kept, and a new call replaces the previous one. The model at that
     * position is not bound while it is the delimiter.
     */
    public void addDayTitleDelimiter(int position, View delimiterView) {
        mDelimiterPosition = position;
        mDelimiterView = delimiterView;
    }

    public void clearDayTitleDelimiter() {
        mDelimiterPosition = -1;
        mDelimiterView = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hour, parent, false);
                holder = new HourViewHolder(root, mCurrentTime, mMenuController, mOnTimeSelectedListener);
                break;
            case VIEW_TYPE_DATE_DELIMITER:
                // Wraps the view supplied to addDayTitleDelimiter instead of inflating one, so a
                // delimiter type needs that view to be set first.
                holder = new DayDelimiterViewHolder(mDelimiterView);
                break;
            default:
                // getItemViewType only yields the two types above, so a null holder would come
                // only from some other caller.
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isDelimiterView(position)) {
            HourViewHolder itemViewHolder = (HourViewHolder) holder;
            itemViewHolder.bind(mModels.get(position), mLastChosenPosition == position,
                    createHourClickedListener(position));
        }
    }

    /**
     * On a click at a new row, for example from 0 to 3, notifyDataSetChanged schedules a full
     * rebind and mLastChosenPosition becomes 3. Row 3 is then bound as chosen and row 0 is not. A
     * click on the row that is already chosen changes nothing.
     */
    private OnHourClickedListener createHourClickedListener(final int position) {
        return new OnHourClickedListener() {
            @Override
            public void onHourClicked() {
                if (mLastChosenPosition != position) {
                    notifyDataSetChanged();
                    mLastChosenPosition = position;
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isDelimiterView(position) ? VIEW_TYPE_DATE_DELIMITER : VIEW_TYPE_ITEM;
    }

    /**
     * Compares against -1 when no delimiter is set, so it returns false for every real position.
     */
    public boolean isDelimiterView(int position) {
        return position == mDelimiterPosition;
    }

    public interface OnHourClickedListener {
        void onHourClicked();
    }
}
