/*
 * Callback for a click on the services tab; BookingFragment opens that step.
 */
package com.ralvevex.app1771.fragment.booking;

public interface OnServiceTabClickedListener {
    void onServiceTabClicked();
}
