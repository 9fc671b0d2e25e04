/*
 * Horizontal row showing one day's schedule: a day name, work hours and optional lunch hours, each
 * as an HH:MM - HH:MM range. setDailySchedule fills the texts from a DailySchedule, turning
 * millisecond times into clock strings in a fixed time zone. hideLunchTime is a separate call that
 * removes the lunch column.
 */
package com.ralvevex.app1771.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app1771.Configuration;
import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.about.DailySchedule;
import com.ralvevex.app1771.model.about.TimePeriod;
import com.ralvevex.app1771.util.Logger;

import java.util.Calendar;
import java.util.Locale;

public class ScheduleRow extends LinearLayout {

	private static final String TAG = ScheduleRow.class.getSimpleName();

	private TextView mDayTextView;
	private TextView mWorkHoursView;
	private TextView mLunchView;

	/**
	 * Instance initializers run after the super constructor returns, so getResources is usable
	 * here. Index 0 holds SUN and index 6 holds SAT.
	 */
	private final String[] mDaysOfWeek = {
			getResources().getString(R.string.SUN),
			getResources().getString(R.string.MON),
			getResources().getString(R.string.TUE),
			getResources().getString(R.string.WED),
			getResources().getString(R.string.THU),
			getResources().getString(R.string.FRI),
			getResources().getString(R.string.SAT)
	};

	public ScheduleRow(Context context) {
		super(context);

		init();
	}

	public ScheduleRow(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	private void init() {
        Logger.v(TAG, "init");

        setOrientation(HORIZONTAL);

		View root = inflate(getContext(), R.layout.schedule_row, this);

		mDayTextView = (TextView) root.findViewById(R.id.dayName);
		mWorkHoursView = (TextView) root.findViewById(R.id.workHours);
		mLunchView = (TextView) root.findViewById(R.id.lunchHours);
	}

	public void setDailySchedule(DailySchedule dailySchedule) {
		// dayOfWeek must be in 0..6, or this index throws ArrayIndexOutOfBoundsException.
		mDayTextView.setText(mDaysOfWeek[dailySchedule.dayOfWeek()]);

		TimePeriod workTime = dailySchedule.workTime();
		mWorkHoursView.setText(formatHour(workTime.start()) + " - " + formatHour(workTime.end()));

		// When lunch is off, the lunch text is left untouched. Hiding it is left to hideLunchTime.
		if (!dailySchedule.isLunchTimeOff()) {
			TimePeriod lunchTime = dailySchedule.lunchTime();
			mLunchView.setText(formatHour(lunchTime.start()) + " - " + formatHour(lunchTime.end()));
		}
	}

	public void hideLunchTime() {
		mLunchView.setVisibility(GONE);
	}

	/**
	 * Reads the millis in Configuration.GMT_TIME_ZONE rather than the device zone, so 32400000
	 * (nine hours) prints as 09:00 when that zone has no offset.
	 */
	private String formatHour(long timeMillis) {
		Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
		calendar.setTimeInMillis(timeMillis);
		return String.format(Locale.getDefault(), "%1$tH:%1$tM", calendar);
	}

}
