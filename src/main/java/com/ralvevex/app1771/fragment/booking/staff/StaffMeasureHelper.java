/*
 * Chooses the staff grid's column count from the number of staff and the item size from the screen
 * width, so fewer staff get wider cells.
 */
package com.ralvevex.app1771.fragment.booking.staff;

import android.app.Activity;

import com.ralvevex.app1771.util.MeasureUtils;

class StaffMeasureHelper {

	/**
	 * Each pair is an inclusive range of staff counts. Counts above 9, and negative counts, match
	 * none of them.
	 */
	private static final int ONE_ROW_MIN = 0;
	private static final int ONE_ROW_MAX = 1;
	private static final int TWO_ROWS_MIN = 2;
	private static final int TWO_ROWS_MAX = 4;
	private static final int THREE_ROWS_MIN = 5;
	private static final int THREE_ROWS_MAX = 9;

	/**
	 * 0 or 1 staff give 1, 2 to 4 give 2, 5 to 9 give 3, and anything else gives 4. The result is
	 * used as the grid's span count.
	 */
	static int getSpan(int staffCount) {
		int spanCount;
		if (ONE_ROW_MIN <= staffCount && staffCount <= ONE_ROW_MAX) {
			spanCount = 1;
		} else if (TWO_ROWS_MIN <= staffCount && staffCount <= TWO_ROWS_MAX) {
			spanCount = 2;
		} else if (THREE_ROWS_MIN <= staffCount && staffCount <= THREE_ROWS_MAX) {
			spanCount = 3;
		} else {
			spanCount = 4;
		}
		return spanCount;
	}

	static int getStaffSize(int span, Activity activity) {
		// A span of 2 or less gives a third of the screen width, and a larger span gives a
		// quarter, with integer division. For example, 1000 pixels give 333 or 250.
		return (span <= 2) ? MeasureUtils.getScreenWidth(activity) / 3 : MeasureUtils.getScreenWidth(activity) / 4;
	}
}
