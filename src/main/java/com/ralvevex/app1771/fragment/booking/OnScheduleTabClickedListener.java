/*
 * Callback for a click on the schedule tab; BookingFragment opens that step.
 */
package com.ralvevex.app1771.fragment.booking;

public interface OnScheduleTabClickedListener {
    void onScheduleTabClicked();
}
