/*
 * Callback that a parent fragment supplies to the appointments list, receiving an appointment and
 * its row position.
 */
package com.ralvevex.app1771.fragment.history;

import com.ralvevex.app1771.model.history.AppointmentModel;

public interface OnBookingDeclineClickedListener {
    void onBookingDeclineClicked(AppointmentModel appointment, int appointmentPosition);
}
