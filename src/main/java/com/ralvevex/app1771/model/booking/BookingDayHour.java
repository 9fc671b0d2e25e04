/*
 * Gson-mapped slot carrying a dateTime long and an integer duration read from JSON, with no
 * setters.
 */
package com.ralvevex.app1771.model.booking;

import com.google.gson.annotations.SerializedName;

public class BookingDayHour {

    @SerializedName("dateTime")
    private long mDateTime;

    @SerializedName("duration")
    private int mDuration;

    public long dateTime() {
        return mDateTime;
    }

    public int duration() {
        return mDuration;
    }
}
