/*
 * Draws one cell of the booking calendar and reports taps on it. bind styles the cell by date
 * type. Empty cells have no text and are disabled, ordinary days show their number and are
 * enabled, and busy days show their number but are disabled. Today then gets a brand-colored
 * outline on top. A tap passes the bound date, together with the adapter this holder was built
 * with, to DayAdapter's listener.
 */
package com.ralvevex.app1771.recycler.holder.booking;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.booking.BookingDateModel;
import com.ralvevex.app1771.model.booking.BookingDateType;
import com.ralvevex.app1771.recycler.adapter.booking.DayAdapter;

import java.util.Locale;

public class DayViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.day_item_root)
    RelativeLayout mDayButtonView;
    @BindView(R.id.day)
    TextView mDayView;
    private final MenuController mMenuController;
    private final DayAdapter.OnDateModelClickedListener mOnDateModelClickedListener;
    /**
     * Passed back on every tap alongside the date, so the listener receives the adapter that owns
     * this cell.
     */
    @NonNull
    private final RecyclerView.Adapter mAdapter;
    /**
     * Set by bind and read on click.
     */
    private BookingDateModel mDate;

    public DayViewHolder(View root, @NonNull MenuController menuController,
                         @NonNull DayAdapter.OnDateModelClickedListener onDateModelClickedListener,
                         @NonNull RecyclerView.Adapter adapter) {
        super(root);
        ButterKnife.bind(this, root);
        this.mMenuController = menuController;
        this.mOnDateModelClickedListener = onDateModelClickedListener;
        this.mAdapter = adapter;
    }

    public void bind(BookingDateModel date) {
        this.mDate = date;

        // 0: no date, 1: ordinary date, 3: busy date
        switch (date.type()) {
            // Each branch sets the text, the enabled state and both backgrounds, so a recycled
            // cell keeps nothing from its previous date. A type outside these three matches no
            // case and leaves the cell as it was last styled.
            case BookingDateType.EMPTY:
                mDayView.setText("");
                // A disabled view does not fire its click listener, so empty and busy cells never
                // reach onDayClicked.
                mDayButtonView.setEnabled(false);
                mDayButtonView.setBackground(null);
                mDayView.setBackgroundResource(R.drawable.no_date_bg);
                break;
            case BookingDateType.ORDINARY:
                mDayView.setText(String.format(Locale.getDefault(), "%d", date.day()));
                mDayButtonView.setEnabled(true);
                mDayButtonView.setBackgroundResource(R.drawable.white_bg_button);
                mDayView.setBackgroundResource(R.drawable.ordinary_date_bg);
                break;
            case BookingDateType.BUSY_DAY:
                mDayView.setText(String.format(Locale.getDefault(), "%d", date.day()));
                mDayButtonView.setEnabled(false);
                mDayButtonView.setBackground(null);
                mDayView.setBackgroundResource(R.drawable.busy_date_bg);
                break;
        }

        // Runs after the switch, so today's outline replaces the day background chosen above, even
        // on a busy day.
        if (date.isToday()) {
            GradientDrawable specialDrawable = (GradientDrawable) mDayView.getContext().
                    getResources().getDrawable(R.drawable.today_date_bg);

            if (specialDrawable != null) {
                // The stroke width of 3 is in pixels.
                specialDrawable.setStroke(3, mMenuController.getBrandColor());
                mDayView.setBackground(specialDrawable);
            }
        }
    }

    @OnClick(R.id.day_item_root)
    void onDayClicked() {
        mOnDateModelClickedListener.onDateModelClicked(mDate, mAdapter);
    }
}
