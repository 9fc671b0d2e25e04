/*
 * Callback carrying the newly chosen staff; BookingFragment then marks later steps for reload.
 */
package com.ralvevex.app1771.fragment.booking;

import com.ralvevex.app1771.model.booking.BookingStaffModel;

public interface OnStaffChangedListener {
    void onStaffChanged(BookingStaffModel staffModel);
}
