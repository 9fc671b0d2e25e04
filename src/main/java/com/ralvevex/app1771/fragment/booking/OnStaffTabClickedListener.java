/*
 * Callback for a click on the staff tab; BookingFragment reopens staff selection.
 */
package com.ralvevex.app1771.fragment.booking;

public interface OnStaffTabClickedListener {
    void onStaffTabClicked();
}
