/*
 * Maps calendar days to booking day-type codes so a booking calendar can look up how to draw each
 * day. Days arrive either as a Calendar marked booked or as epoch millis with a free flag. getType
 * returns null for any day that was never put.
 */
package com.ralvevex.app1771.model.tool;

import com.ralvevex.app1771.Configuration;
import com.ralvevex.app1771.model.booking.BookingDateType;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BookingCalendarFilter {

    // Day type codes: 1 - free, 3 - not free, 4 - booked
    private final Map<Calendar, Integer> mFilter = new HashMap<>();

    public BookingCalendarFilter() {
    }

    /**
     * Builds keys in the configured GMT zone. HashMap lookups rely on Calendar equality, so
     * getType only matches a Calendar with the same instant and the same zone and settings.
     */
    private Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public void putBooked(Calendar calendar) {
        mFilter.put(calendar, BookingDateType.SELECTED_DAY);
    }

    public void put(long calendarMillis, boolean isFree) {
        if (isFree) {
            mFilter.put(calendar(calendarMillis), BookingDateType.ORDINARY);
        } else {
            mFilter.put(calendar(calendarMillis), BookingDateType.BUSY_DAY);
        }
    }

    public Integer getType(Calendar calendar) {
        return mFilter.get(calendar);
    }
}
