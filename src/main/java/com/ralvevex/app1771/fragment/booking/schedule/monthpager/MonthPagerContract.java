/*
 * Declares the view and presenter pair for the month pager. The presenter fetches one month's
 * booking calendar and answers through the view. It passes back the page root it was given, so
 * each result lands on the page that asked for it.
 */
package com.ralvevex.app1771.fragment.booking.schedule.monthpager;

import com.ralvevex.app1771.adapter.InfiniteViewFactory;
import com.ralvevex.app1771.model.booking.BookingMonthDay;
import com.ralvevex.app1771.model.booking.BookingServiceModel;
import com.ralvevex.app1771.model.booking.BookingStaffModel;
import com.ralvevex.app1771.recycler.adapter.booking.DayAdapter;

import java.util.Calendar;
import java.util.List;

interface MonthPagerContract {

    interface View extends InfiniteViewFactory, DayAdapter.OnDateModelClickedListener {

        /**
         * root is the page view that was passed to requestCalendar, and currentMonth is the same
         * month echoed back.
         */
        void onRequestCalendarSuccess(android.view.View root, Calendar currentMonth, List<BookingMonthDay> calendar);

        void onRequestCalendarError(android.view.View root, Integer errorId, String errorMsg);
    }

    interface Presenter {

        void onDestroyView();

        void requestCalendar(android.view.View root, BookingStaffModel staff, List<BookingServiceModel> services,
                             Calendar currentMonth);
    }
}
