/*
 * Shows one of the user's booked appointments: its date, its hour and weekday formatted against a
 * current-time Calendar, and a title built from the app name and the staff member's name and
 * profession. A tap on the row opens the appointment's info screen through MenuController's
 * navigation controller. The holder is also handed to AppointmentDeclineHelper as a click
 * listener, and its onClick reports the bound appointment and its list position to the decline
 * listener.
 */
package com.ralvevex.app1771.recycler.holder.booking;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.history.OnBookingDeclineClickedListener;
import com.ralvevex.app1771.model.history.AppointmentModel;
import com.ralvevex.app1771.recycler.util.AppointmentDeclineHelper;
import com.ralvevex.app1771.util.TimeUtils;

import java.util.Calendar;

public class MyAppointmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.date)
    TextView mDateView;
    @BindView(R.id.hour_dayweek)
    TextView mHourDayWeekView;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.decline_button)
    TextView mDeclineButton;
    @BindString(R.string.app_name)
    String mAppName;
    @NonNull
    private final Calendar mCurrentTime;
    private final MenuController mMenuController;
    @NonNull
    private final OnBookingDeclineClickedListener mOnBookingDeclineClickedListener;
    private AppointmentModel mAppointment;
    /**
     * Position captured when bind runs; it does not change if items move without a rebind.
     */
    private int mPosition;

    public MyAppointmentViewHolder(View root, @NonNull Calendar currentTime,
                                   MenuController menuController,
                                   @NonNull OnBookingDeclineClickedListener onBookingDeclineClickedListener) {
        super(root);
        ButterKnife.bind(this, root);
        mCurrentTime = currentTime;
        mMenuController = menuController;
        mOnBookingDeclineClickedListener = onBookingDeclineClickedListener;
    }

    public void bind(AppointmentModel appointment, int position) {
        this.mAppointment = appointment;
        this.mPosition = position;
        mDateView.setText(TimeUtils.getAppointmentFormattedDate(appointment.startTime()));
        mHourDayWeekView.setText(TimeUtils.getFormattedHourDayWeekWithoutDST(mCurrentTime, appointment.startTime()));
        // The three parts are joined with single spaces; e.g. app name A, staff name N and
        // profession P give "A N P".
        mTitleView.setText(mAppName + " " + appointment.staff().name() +
                " " + appointment.staff().profession());

        // initDeclineButton receives this holder as a View.OnClickListener, and clicks routed to
        // it reach onClick below.
        AppointmentDeclineHelper.
                initDeclineButton(mDeclineButton, appointment, MyAppointmentViewHolder.this);
    }

    @OnClick(2131689839)
    void onItemClicked() {
        // Navigates with the appointment stored by the last bind.
        mMenuController.getNavigationController().goAppointmentInfo(mAppointment);
    }

    @Override
    public void onClick(View v) {
        // Sends the position saved in bind, which can differ from the holder's current adapter
        // position if the list has changed since then.
        mOnBookingDeclineClickedListener.onBookingDeclineClicked(mAppointment, mPosition);
    }
}
