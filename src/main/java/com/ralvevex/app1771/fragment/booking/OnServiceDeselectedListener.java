/*
 * Callback reporting that a single service was deselected.
 */
package com.ralvevex.app1771.fragment.booking;

import com.ralvevex.app1771.model.booking.BookingServiceModel;

public interface OnServiceDeselectedListener {
    void onServiceDeselected(BookingServiceModel item);
}
