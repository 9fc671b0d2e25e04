/*
 * Runs the month pager's calendar requests through the activity's RequestManager and hands each
 * outcome back to the view. The returned subscription is stored so that onDestroyView can
 * unsubscribe it.
 */
package com.ralvevex.app1771.fragment.booking.schedule.monthpager;

import android.view.View;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.booking.BookingMonthDay;
import com.ralvevex.app1771.model.booking.BookingServiceModel;
import com.ralvevex.app1771.model.booking.BookingStaffModel;
import com.ralvevex.app1771.util.Logger;

import java.util.Calendar;
import java.util.List;

import rx.Subscription;

class MonthPagerPresenter implements MonthPagerContract.Presenter {

    private static final String TAG = MonthPagerPresenter.class.getSimpleName();

    private final MonthPagerContract.View mView;
    private final RequestManager mRequestManager;
    /**
     * Each requestCalendar call replaces this field, so only the subscription from the latest call
     * is kept for onDestroyView.
     */
    private Subscription mGetCalendarSubscription;

    MonthPagerPresenter(MonthPagerContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        // The field is null until the first request, and a subscription that is already
        // unsubscribed needs no further call.
        if (null != mGetCalendarSubscription && !mGetCalendarSubscription.isUnsubscribed()) {
            mGetCalendarSubscription.unsubscribe();
        }
    }

    @Override
    public void requestCalendar(final View root, BookingStaffModel staff, List<BookingServiceModel> services,
                                final Calendar currentMonth) {
        Logger.v(TAG, "requestCalendar");
        // The month is sent as epoch milliseconds. Coming from MonthPagerFragment, this is
        // midnight GMT on the first day of the month.
        mGetCalendarSubscription = mRequestManager.getCalendar(staff, services, currentMonth.getTimeInMillis(),
                new ResponseSubscriber<List<BookingMonthDay>>() {
                    @Override
                    public void onSuccess(List<BookingMonthDay> calendar) {
                        Logger.v(TAG, "getCalendar, onSuccess");
                        // root and currentMonth are captured from this call, so requests for
                        // different pages each reply to their own page.
                        mView.onRequestCalendarSuccess(root, currentMonth, calendar);
                    }

                    @Override
                    public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                        Logger.v(TAG, "getCalendar, onError");
                        // errorId and errorMsg pass through unchanged, but the exception itself is
                        // not forwarded.
                        mView.onRequestCalendarError(root, errorId, errorMsg);
                    }
                });
    }
}
