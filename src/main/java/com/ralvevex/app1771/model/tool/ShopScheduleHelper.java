/*
 * Decides whether a shop is open right now from its weekly schedule. The current time is taken in
 * GMT and shifted by the shop's hour offset, so its fields read as the shop's local wall time.
 * Work and lunch start and end times keep their time of day but get today's date, and an end hour
 * below the start hour marks a period that crosses midnight. The shop is open inside the work
 * period and outside lunch, unless lunch is switched off.
 */
package com.ralvevex.app1771.model.tool;

import com.ralvevex.app1771.Configuration;
import com.ralvevex.app1771.model.about.DailySchedule;
import com.ralvevex.app1771.model.about.ShopSchedule;
import com.ralvevex.app1771.model.about.TimePeriod;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.Utils;

import java.util.Calendar;

public class ShopScheduleHelper {

    private static final String TAG = ShopScheduleHelper.class.getSimpleName();

    public static boolean isShopOpenNow(ShopSchedule shopSchedule) {
        Calendar now = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        now.add(Calendar.HOUR_OF_DAY, shopSchedule.timeOffsetInHours());
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so subtracting 1 gives Sunday 0 to
        // Saturday 6 for comparison with the schedule's dayOfWeek.
        int dayOfWeek = now.get(Calendar.DAY_OF_WEEK) - 1;
        Logger.v(TAG, "now dayOfWeek " + dayOfWeek);
        DailySchedule searchSchedule = null;
        for (DailySchedule schedule : shopSchedule.dailySchedules()) {
            if (dayOfWeek == schedule.dayOfWeek()) {
                searchSchedule = schedule;
                break;
            }
        }

        // With no entry for today, or with today marked as a day off, the shop is closed.
        if (searchSchedule == null || searchSchedule.isDayOff()) {
            Logger.v(TAG, "isOpen " + false);
            return false;
        }

        TimePeriod workTime = searchSchedule.workTime();
        // For example, work 22:00 to 02:00 at 01:00 on Tuesday first gives Tuesday 22:00 to
        // Wednesday 02:00. Since now is before the start and 2 < 22, both move back to Monday
        // 22:00 to Tuesday 02:00, which contains now.
        Calendar workStart = getStartCalendar(workTime.start(), now);
        Calendar workEnd = getEndCalendar(workTime.end(), now, workStart);
        // For a period that ends after midnight, a time before the start belongs to the period
        // that began on the previous day.
        if (now.before(workStart)
                && workEnd.get(Calendar.HOUR_OF_DAY) < workStart.get(Calendar.HOUR_OF_DAY)) {
            workStart.add(Calendar.DAY_OF_MONTH, -1);
            workEnd.add(Calendar.DAY_OF_MONTH, -1);
        }
        TimePeriod lunchTime = searchSchedule.lunchTime();
        Calendar lunchStart = getStartCalendar(lunchTime.start(), now);
        Calendar lunchEnd = getEndCalendar(lunchTime.end(), now, lunchStart);
        // after and before are strict, so the exact start or end moment counts as closed.
        boolean isInWorkRange = now.after(workStart) && now.before(workEnd);
        boolean isLunchTimeOff = searchSchedule.isLunchTimeOff();
        Logger.v(TAG, "timeOffsetInHours " + shopSchedule.timeOffsetInHours());
        Logger.v(TAG, "isInWorkRange " + isInWorkRange + ", isLunchTimeOff " + isLunchTimeOff);
        Logger.v(TAG, "now: " + Utils.formatFullDate(now));
        Logger.v(TAG, "work start: " + Utils.formatFullDate(workStart));
        Logger.v(TAG, "work end: " + Utils.formatFullDate(workEnd));
        Logger.v(TAG, "lunch start: " + Utils.formatFullDate(lunchStart));
        Logger.v(TAG, "lunch end: " + Utils.formatFullDate(lunchEnd));
        // When the lunch break is off, the lunch times are ignored and only the work range
        // decides.
        if (isLunchTimeOff) {
            Logger.v(TAG, "isOpen " + isInWorkRange);
            return isInWorkRange;
        }
        boolean isInLunchRange = now.after(lunchStart) && now.before(lunchEnd);
        Logger.v(TAG, "isInLunchRange " + isInLunchRange);
        boolean isOpen = isInWorkRange && !isInLunchRange;
        Logger.v(TAG, "isOpen " + isOpen);
        return isOpen;
    }

    /**
     * Keeps the time of day from the stored millis and replaces the date with now's date.
     */
    private static Calendar getStartCalendar(long startTimeMillis, Calendar now) {
        Calendar startCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        startCalendar.setTimeInMillis(startTimeMillis);
        setDateNow(startCalendar, now);
        return startCalendar;
    }

    /**
     * Only the hours are compared: start 22 and end 2 move the end one day forward, while equal
     * hours leave it on the same day.
     */
    private static Calendar getEndCalendar(long endTimeMillis, Calendar now, Calendar startCalendar) {
        Calendar endCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        endCalendar.setTimeInMillis(endTimeMillis);
        setDateNow(endCalendar, now);
        int startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
        int endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
        // Period ends after midnight
        if (endHour < startHour) {
            endCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return endCalendar;
    }

    /**
     * set(year, month, day) changes only the date fields, so the hour and minute already in
     * calendarToSet stay as they are.
     */
    private static void setDateNow(Calendar calendarToSet, Calendar now) {
        int day = now.get(Calendar.DAY_OF_MONTH);
        int month = now.get(Calendar.MONTH);
        int year = now.get(Calendar.YEAR);
        calendarToSet.set(year, month, day);
    }
}
