/*
 * Callback that carries a start timestamp and a group duration.
 */
package com.ralvevex.app1771.fragment.booking.schedule;

public interface OnTimeSelectedListener {

	void onTimeSelected(long startTimeStamp, int groupDuration);

}
