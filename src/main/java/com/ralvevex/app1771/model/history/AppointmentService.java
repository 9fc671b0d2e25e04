/*
 * One service inside an appointment, filled by Gson from JSON; the JSON "name" key lands in
 * mTitle. The fields are package-private and have getters but no setters.
 */
package com.ralvevex.app1771.model.history;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppointmentService implements Serializable {

    private static final long serialVersionUID = -6695129783643177454L;

    @SerializedName("actualNumberOfPeople")
    int mActualNumberOfPeople;
    @SerializedName("duration")
    int mDuration;
    @SerializedName("isGroup")
    boolean mIsGroup;
    @SerializedName("numberOfPeople")
    int mNumberOfPeople;
    @SerializedName("name")
    String mTitle;
    @SerializedName("waitingTime")
    int mWaitingTime;

    public boolean isGroup() {
        return mIsGroup;
    }

    public String title() {
        return mTitle;
    }

    public int duration() {
        return mDuration;
    }

    public int numberOfPeople() {
        return mNumberOfPeople;
    }

    /**
     * Kept apart from numberOfPeople(); the two come from separate JSON keys and nothing here
     * relates them.
     */
    public int actualNumberOfPeople() {
        return mActualNumberOfPeople;
    }
}
