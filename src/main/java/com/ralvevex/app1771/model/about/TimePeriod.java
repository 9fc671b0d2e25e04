/*
 * Gson model of a span given by two long values, start and end, with no setters.
 */
package com.ralvevex.app1771.model.about;

import com.ralvevex.app1771.util.Utils;
import com.google.gson.annotations.SerializedName;

public class TimePeriod {

    @SerializedName("start")
    private long mStart;

    @SerializedName("end")
    private long mEnd;

    public long start() {
        return mStart;
    }

    public long end() {
        return mEnd;
    }

    /**
     * Both ends are passed through Utils.formatFullDate rather than printed as raw longs.
     */
    @Override
    public String toString() {
        return TimePeriod.class.getSimpleName() +
                ", start<" + Utils.formatFullDate(mStart) + ">" +
                ", end<" + Utils.formatFullDate(mEnd) + ">";
    }
}
