/*
 * Pairs the appointment detail screen with its presenter. The view asks the presenter to decline a
 * booking, and the presenter answers through onAppointmentDeclined or showErrorToast. The view
 * calls onDestroyView so the presenter can drop pending work.
 */
package com.ralvevex.app1771.fragment.history.myappointmentinfo;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.model.booking.BookingId;

public interface MyAppointmentInfoContract {

    interface View extends OnDrawerOptionEnabled {
        void showErrorToast(@StringRes Integer errorId, String errorMsg);
        void onAppointmentDeclined();
    }

    interface Presenter {
        void onDestroyView();
        void requestDeclineBooking(BookingId bookingId);
    }
}
