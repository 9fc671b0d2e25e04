/*
 * Callback that reports which calendar day the user picked.
 */
package com.ralvevex.app1771.fragment.booking.schedule;

import com.ralvevex.app1771.model.booking.BookingDateModel;

public interface OnDayPickedListener {

	void onDayPicked(BookingDateModel selectedDate);

}
