/*
 * Builds and describes the cells of a month grid that starts on Monday. generateCalendar fills
 * EMPTY cells before the first day and after the last one. For each real day it asks
 * BookingCalendarFilter for a type, and a null answer becomes ORDINARY. Each cell keeps its own
 * Calendar and an int type from BookingDateType, and setType lets callers restyle a cell later.
 */
package com.ralvevex.app1771.model.booking;

import com.ralvevex.app1771.Configuration;
import com.ralvevex.app1771.model.tool.BookingCalendarFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BookingDateModel {

    private final Calendar mDate;
    private int mType;

    /**
     * Calendar.DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (day + 5) % 7 counts the cells
     * before Monday. Monday=2 gives 0 and Sunday=1 gives 6. The weekday is read from the passed
     * date itself, so the padding matches the month only when date is set to its first day.
     */
    public static List<BookingDateModel> generateCalendar(Calendar date, BookingCalendarFilter filter) {
        int dayOfFirstDayWeek = date.get(Calendar.DAY_OF_WEEK);
        int numberOfHeadEmptyDays = (dayOfFirstDayWeek + 5) % 7;

        List<BookingDateModel> models = new ArrayList<>();
        for(int i = 0; i < numberOfHeadEmptyDays; i++) {
            models.add(new BookingDateModel());
        }

        int daysInMonth = date.getActualMaximum(Calendar.DAY_OF_MONTH);
        for(int i= 1; i <= daysInMonth; i++) {
            // Cloning gives each cell its own Calendar, so setting the day here neither changes
            // the caller's date nor any earlier cell.
            Calendar dayDate = (Calendar)date.clone();
            dayDate.set(Calendar.DAY_OF_MONTH, i);
            Integer type = filter.getType(dayDate);
            if(type == null) {
                models.add(new BookingDateModel(dayDate));
            } else {
                models.add(new BookingDateModel(dayDate, type));
            }
        }

        // Pads the grid to 35 cells but never trims it. A 31-day month starting on Saturday has 5
        // head cells plus 31 days, which gives 36 cells and no tail.
        while(models.size() < 35) {
            models.add(new BookingDateModel());
        }

        return models;
    }

    public BookingDateModel() {
        mDate = null;
        mType = BookingDateType.EMPTY;
    }

    public BookingDateModel(Calendar date) {
        mDate = date;
        mType = BookingDateType.ORDINARY;
    }

    public BookingDateModel(Calendar date, int type) {
        mDate = date;
        mType = type;
    }

    /**
     * Compares day, month and year against now taken in Configuration.GMT_TIME_ZONE, while mDate's
     * fields follow its own zone. Empty cells are never today.
     */
    public boolean isToday() {
        Calendar now = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        if(mDate != null && now.get(Calendar.DAY_OF_MONTH) == mDate.get(Calendar.DAY_OF_MONTH)
                && now.get(Calendar.MONTH) == mDate.get(Calendar.MONTH)
                && now.get(Calendar.YEAR) == mDate.get(Calendar.YEAR)) {
            return true;
        }
        return false;
    }

    public int day() {
        // -1 marks an empty padding cell, which has no date.
        return mDate != null? mDate.get(Calendar.DAY_OF_MONTH) : -1;
    }

    public Calendar date() {
        return mDate;
    }

    public void setType(int type) {
        mType = type;
    }

    public int type() {
        return mType;
    }

    private String typeToString() {
        // Type codes outside BookingDateType produce an empty string.
        String result = "";
        switch (mType) {
            case BookingDateType.EMPTY:
                result = "EMPTY";
                break;
            case BookingDateType.ORDINARY:
                result = "ORDINARY";
                break;
            case BookingDateType.FREE_TIME:
                result = "FREE_TIME";
                break;
            case BookingDateType.BUSY_DAY:
                result = "BUSY_DAY";
                break;
            case BookingDateType.SELECTED_DAY:
                result = "SELECTED_DAY";
                break;
        }
        return result;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "%1$td %1$tB %1$tY", mDate) + ", type<" + typeToString() + ">";
    }
}
