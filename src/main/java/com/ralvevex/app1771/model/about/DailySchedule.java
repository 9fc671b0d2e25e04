/*
 * Gson model of one day in a schedule: a day-of-week number, flags for a day off and for no lunch
 * break, and TimePeriods for work and lunch.
 */
package com.ralvevex.app1771.model.about;

import com.google.gson.annotations.SerializedName;

public class DailySchedule {

    @SerializedName("dayOfWeek")
    private int mDayOfWeek;

    @SerializedName("isDayOff")
    private boolean mIsDayOff;

    @SerializedName("isLunchTimeOff")
    private boolean mIsLunchTimeOff;

    @SerializedName("workTime")
    private TimePeriod mWorkTime;

    @SerializedName("lunchTime")
    private TimePeriod mLunchTime;

    public int dayOfWeek() {
        return mDayOfWeek;
    }

    public boolean isDayOff() {
        return mIsDayOff;
    }

    public boolean isLunchTimeOff() {
        return mIsLunchTimeOff;
    }

    public TimePeriod workTime() {
        return mWorkTime;
    }

    public TimePeriod lunchTime() {
        return mLunchTime;
    }

    /**
     * The string lists the day number and both periods but leaves out the two flags. It prints
     * null for a period absent from the JSON.
     */
    @Override
    public String toString() {
        return DailySchedule.class.getSimpleName() +
                ", dayOfWeek<" + mDayOfWeek + ">" +
                ", workTime<" + mWorkTime + ">" +
                ", lunchTime<" + mLunchTime + ">";
    }
}
