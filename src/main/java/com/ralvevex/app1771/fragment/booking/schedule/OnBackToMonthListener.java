/*
 * Callback for returning from the hour step to the month view.
 */
package com.ralvevex.app1771.fragment.booking.schedule;

public interface OnBackToMonthListener {

	void onBackToMonth();

}
