/*
 * Shows one bookable time slot: its start time, formatted against a current-time Calendar, an
 * optional duration in minutes, and either a selected or a normal look. Whether the slot is
 * selected comes in as an argument to bind. Binding a selected slot also reports its time and
 * duration to OnTimeSelectedListener. Taps go to the HourAdapter listener passed into bind, which
 * the holder does not store.
 */
package com.ralvevex.app1771.recycler.holder.booking;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.booking.schedule.OnTimeSelectedListener;
import com.ralvevex.app1771.model.booking.BookingDayHour;
import com.ralvevex.app1771.recycler.adapter.booking.HourAdapter;
import com.ralvevex.app1771.util.TimeUtils;

import java.util.Calendar;

public class HourViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.duration)
    TextView mDuration;
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.hour)
    TextView mHour;
    /**
     * Passed to TimeUtils together with each slot's time when the hour label is formatted.
     */
    @NonNull
    private final Calendar mCurrentTime;
    private final MenuController mMenuController;
    @NonNull
    private final OnTimeSelectedListener mOnTimeSelectedListener;

    public HourViewHolder(View root, @NonNull Calendar currentTime,
                          MenuController menuController,
                          @NonNull OnTimeSelectedListener onTimeSelectedListener) {
        super(root);
        ButterKnife.bind(this, root);
        mCurrentTime = currentTime;
        mMenuController = menuController;
        this.mOnTimeSelectedListener = onTimeSelectedListener;
    }

    public void bind(final BookingDayHour model, boolean selected,
                     final HourAdapter.OnHourClickedListener onHourClickedListener) {
        if (selected) {
            // Reported from bind, so each rebind of the selected row reports it again, for example
            // when it scrolls back into view.
            mOnTimeSelectedListener.onTimeSelected(model.dateTime(), model.duration());
            GradientDrawable hourBgDrawable =
                    (GradientDrawable) itemView.getBackground().mutate();
            hourBgDrawable.setStroke(3, mMenuController.getBrandColor());

            mIcon.setImageResource(R.drawable.time_selected);
            mIcon.setBackgroundColor(mMenuController.getBrandColor());
        } else {
            // Loading the normal background resource replaces a mutated, stroked drawable left
            // over from when this recycled row was selected.
            itemView.setBackgroundResource(R.drawable.hour_item_bg_normal);
            mIcon.setImageResource(R.drawable.time_normal);
            mIcon.setBackgroundColor(Color.WHITE);
        }

        // A new listener is set on each bind, so a tap goes to the listener passed in the latest
        // call.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHourClickedListener.onHourClicked();
            }
        });

        String hourFormatted = TimeUtils.getFormattedHourMinWithoutDST(mCurrentTime, model.dateTime());
        // A zero duration hides the label instead of formatting zero minutes; e.g. 30 shows the
        // MIN plural filled with 30.
        if (model.duration() != 0) {
            String durationTemplate = mHour.getContext().getResources()
                    .getQuantityString(R.plurals.MIN, model.duration(), model.duration());
            mDuration.setText(durationTemplate);
            mDuration.setVisibility(View.VISIBLE);
        } else {
            mDuration.setVisibility(View.GONE);
        }
        mHour.setText(hourFormatted);
    }
}
