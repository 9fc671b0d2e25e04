/*
 * Converts between epoch milliseconds and calendar dates and formats them for display. Most
 * methods use Configuration.GMT_TIME_ZONE, while chat and audio-file methods use
 * DEFAULT_TIME_ZONE. The WithoutDST formatters share getFormattedDateWithoutDST, which compares
 * whole-hour zone offsets from getTimeOffset and shifts the hour by their difference.
 */
package com.ralvevex.app1771.util;

import com.ralvevex.app1771.Configuration;

import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {

    private static final String TAG = TimeUtils.class.getSimpleName();

    /**
     * monthOfYear is Calendar's zero-based month. clear() zeroes the time fields, so the result is
     * midnight in the GMT zone; for example, (1970, 0, 2) gives 86400000 if that zone has no
     * offset.
     */
    public static long timeByDate(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.clear();
        calendar.set(year, monthOfYear, dayOfMonth);
        return calendar.getTimeInMillis();
    }

    public static long getTimeForGoogleCalendar(long time) {
        Calendar targetTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        targetTime.setTimeInMillis(time);
        // The device zone's current offset in whole hours is subtracted. With a +3 offset,
        // 10800000 ms is taken off the given time.
        int offset = getTimeOffset(Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE));
        targetTime.add(Calendar.HOUR_OF_DAY, -offset);
        return targetTime.getTimeInMillis();
    }

    // shifts the hour by the difference between the given time's offset and the message time's offset
    private static String getFormattedDateWithoutDST(String template, Calendar dateTime, long messageTime) {
        Calendar temp = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        temp.setTimeInMillis(messageTime);
        int appTimeOffset = getTimeOffset(dateTime);
        int messageTimeOffset = getTimeOffset(temp);
        int difference = appTimeOffset - messageTimeOffset;
        if (difference != 0) {
            // With an app offset of 3 and a message offset of 2, the difference is 1 and hour 14
            // becomes 15. An hour of 24 or more rolls into the next day because Calendar is
            // lenient by default.
            int time = temp.get(Calendar.HOUR_OF_DAY) + difference;
            temp.set(Calendar.HOUR_OF_DAY, time);
            Logger.v(TAG, "new time " + time);
        }
        return String.format(Locale.getDefault(), template, temp);
    }

    public static String getAppointmentDetailedDate(long openingMs, long closingMs) {
        Calendar beginning = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        beginning.setTimeInMillis(openingMs);

        Calendar ending = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        ending.setTimeInMillis(closingMs);

        // The start shows the day, month and time, but the end shows only hour and minute, so both
        // are assumed to fall on the same day.
        String fromTemplate = String.format(Locale.getDefault(), "%1$td %1$tb, %1$tH:%1$tM", beginning);
        String toTemplate = String.format(Locale.getDefault(), "%1$tH:%1$tM", ending);

        return fromTemplate + " - " + toTemplate;
    }

    public static String getFormattedDateHourWithoutDST(Calendar dateTime, long messageTime) {
        return getFormattedDateWithoutDST("%1$td %1$tb, %1$tH:%1$tM", dateTime, messageTime);
    }

    public static String getFormattedHourMinWithoutDST(Calendar dateTime, long messageTime) {
        return getFormattedDateWithoutDST("%1$tH:%1$tM", dateTime, messageTime);
    }

    public static String getFormattedHourDayWeekWithoutDST(Calendar dateTime, long messageTime) {
        return getFormattedDateWithoutDST("%1$tH:%1$tM, %1$ta", dateTime, messageTime);
    }

    // in hours
    public static int getTimeOffset(Calendar date) {
        // The sum of zone and DST offsets in milliseconds is truncated to whole hours. For +5:30,
        // 19800000 ms becomes 330 minutes and then 5, so half-hour zones lose 30 minutes.
        return (date.get(Calendar.ZONE_OFFSET) + date.get(Calendar.DST_OFFSET)) / 60000 / 60;
    }

    public static String getAppointmentFormattedDate(long openingTime) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(openingTime);
        return String.format(Locale.getDefault(), "%1$td %1$tb", calendar);
    }

    public static String getPurchaseFormattedDate(long orderedTime) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(orderedTime);
        return String.format(Locale.getDefault(), "%1$td.%1$tm.%1$tY", calendar);
    }

    public static String getBirthdayFormattedDate(long birthday) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(birthday);
        return String.format(Locale.getDefault(), "%1$td %1$tb %1$tY", calendar);
    }

    public static String getBirthdayFormattedDate(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        // With no clear() call, the hour and minute stay at the current time; only the date parts
        // are printed.
        calendar.set(year, monthOfYear, dayOfMonth);
        return String.format(Locale.getDefault(), "%1$td %1$tb %1$tY", calendar);
    }

    public static String getChatMessageTime(long date) {
        Calendar calendar = Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE);
        calendar.setTimeInMillis(date);
        return String.format(Locale.getDefault(), "%1$tH:%1$tM", calendar);
    }

    public static String getChatMessageDate(long date) {
        Calendar calendar = Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE);
        calendar.setTimeInMillis(date);
        return String.format(Locale.getDefault(), "%1$td %1$tb %1$tY", calendar);
    }

    public static String getUserMessageFormattedDate(long messageTime) {
        Calendar calendar = Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE);
        calendar.setTimeInMillis(messageTime);
        return String.format(java.util.Locale.getDefault(), "%1$td %1$tb %1$tY, %1$tH:%1$tM", calendar);
    }

    public static String getAudioTimeFileName() {
        Calendar calendar = Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE);
        // The name has second precision, so two recordings started within the same second get the
        // same path.
        String fileName = String.format(java.util.Locale.getDefault(), "VOICE_%1$td%1$tb%1$tY_%1$tH%1$tM%1$tS.mp4",
                calendar);
        return Configuration.PROJECT_VOICE_DIR + fileName;
    }

}
