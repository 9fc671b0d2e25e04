/*
 * Gson-mapped weekly slot for a group service, pairing a day-of-week number with a TimePeriod.
 * BookingServiceModel exposes a list of these through dailySchedules().
 */
package com.ralvevex.app1771.model.booking;

import com.ralvevex.app1771.model.about.TimePeriod;
import com.google.gson.annotations.SerializedName;

public class BookingGroupServiceSchedule {

    /**
     * These fields have package access, so other classes in this package can read them without the
     * getters.
     */
    @SerializedName("appointmentTime")
    TimePeriod mAppointmentTime;

    @SerializedName("dayOfWeek")
    int mDayOfWeek;

    public TimePeriod appointmentTime() {
        return mAppointmentTime;
    }

    public int dayOfWeek() {
        return mDayOfWeek;
    }

    @Override
    public String toString() {
        return BookingGroupServiceSchedule.class.getSimpleName() + ", appointmentTime<" + mAppointmentTime + ">, dayOfWeek<" + mDayOfWeek + ">";
    }
}
