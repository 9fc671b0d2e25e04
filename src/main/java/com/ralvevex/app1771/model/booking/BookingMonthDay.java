/*
 * Gson-mapped day of a month view: a millisecond timestamp and whether the day is free.
 */
package com.ralvevex.app1771.model.booking;

import com.ralvevex.app1771.Configuration;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Locale;

public class BookingMonthDay {

    @SerializedName("dateTime")
    private long mDateTime;

    @SerializedName("isFree")
    private boolean mIsFree;

    public long dateTime() {
        return mDateTime;
    }

    public boolean isFree() {
        return mIsFree;
    }

    @Override
    public String toString() {
        // Formats the timestamp in Configuration.GMT_TIME_ZONE, the zone BookingDateModel.isToday
        // also uses, so the printed day does not depend on the device zone.
        Calendar date = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        date.setTimeInMillis(mDateTime);
        return BookingMonthDay.class.getSimpleName() + ", date<" + String.format(Locale.getDefault(), "%1$td %1$tB %1$tY", date) + ">, isFree<" + mIsFree + ">";
    }
}
