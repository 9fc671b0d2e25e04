/*
 * Defines the two sides of the hour picker screen. The presenter fetches free hours for a staff
 * member, a list of services and a start time, and reports success or failure back to the view.
 * The view also receives time selections.
 */
package com.ralvevex.app1771.fragment.booking.schedule.hourpicker;

import com.ralvevex.app1771.fragment.booking.schedule.OnTimeSelectedListener;
import com.ralvevex.app1771.model.booking.BookingDayHour;
import com.ralvevex.app1771.model.booking.BookingServiceModel;
import com.ralvevex.app1771.model.booking.BookingStaffModel;

import java.util.List;

interface HourPickerContract {
    interface View extends OnTimeSelectedListener {
        void onRequestFreeHoursSuccess(List<BookingDayHour> freeHours);
        void onRequestFreeHoursError(Integer messageId, String errorMessage);
    }
    interface Presenter {
        void requestFreeHours(BookingStaffModel staff, List<BookingServiceModel> services, long startDate);
        void onDestroyView();
    }
}
