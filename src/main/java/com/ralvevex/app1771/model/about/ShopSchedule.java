/*
 * Pairs an hour offset with a list of DailySchedule entries; isValid tells whether any day is
 * present.
 */
package com.ralvevex.app1771.model.about;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopSchedule {

    @SerializedName("timeOffsetInHours")
    private int mTimeOffsetInHours;

    @SerializedName("dailySchedules")
    private List<DailySchedule> mDailySchedules;

    public ShopSchedule(int timeOffsetInHours, List<DailySchedule> dailySchedules) {
        mTimeOffsetInHours = timeOffsetInHours;
        mDailySchedules = dailySchedules;
    }

    public int timeOffsetInHours() {
        return mTimeOffsetInHours;
    }

    public List<DailySchedule> dailySchedules() {
        return mDailySchedules;
    }

    /**
     * Returns false for both a null list and an empty one. A list with one entry is enough for
     * true, whatever that entry holds.
     */
    public boolean isValid() {
        return mDailySchedules != null && !mDailySchedules.isEmpty();
    }
}
