/*
 * Links the booking summary screen and its presenter: the presenter sends the booking and is
 * paused with the screen, and the view gets either success or an error code and message.
 */
package com.ralvevex.app1771.fragment.booking.summary;

import com.ralvevex.app1771.model.booking.BookingServiceModel;
import com.ralvevex.app1771.model.booking.BookingStaffModel;

import java.util.List;

interface SummaryContract {

    interface View {
        void onRequestMakeBookSuccess();

        void onRequestMakeBookError(Integer errorCode, String errorMessage);
    }

    interface Presenter {
        void onPause();

        void requestMakeBook(BookingStaffModel staff, List<BookingServiceModel> services,
                             long bookingStartTime);
    }
}
