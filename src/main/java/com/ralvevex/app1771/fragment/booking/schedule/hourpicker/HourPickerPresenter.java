/*
 * Fetches free hours through the activity's request manager and forwards the result to the view.
 * Each request replaces the stored subscription. onDestroyView cancels whichever subscription is
 * current, so callbacks stop reaching a fragment whose views are gone.
 */
package com.ralvevex.app1771.fragment.booking.schedule.hourpicker;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.booking.BookingDayHour;
import com.ralvevex.app1771.model.booking.BookingServiceModel;
import com.ralvevex.app1771.model.booking.BookingStaffModel;
import com.ralvevex.app1771.util.Logger;

import java.util.List;

import rx.Subscription;

class HourPickerPresenter implements HourPickerContract.Presenter {
    private static final String TAG = HourPickerPresenter.class.getSimpleName();

    private final HourPickerContract.View mView;
    private final RequestManager mRequestManager;
    /**
     * Holds only the most recent request; earlier requests are not cancelled when a new one
     * starts.
     */
    private Subscription mGetFreeHoursSubscription;

    HourPickerPresenter(HourPickerContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        // The subscription is null when no request has been made yet. A subscription that has
        // already finished is left alone.
        if (mGetFreeHoursSubscription != null && !mGetFreeHoursSubscription.isUnsubscribed()) {
            mGetFreeHoursSubscription.unsubscribe();
        }
    }

    @Override
    public void requestFreeHours(BookingStaffModel staff, List<BookingServiceModel> services, long dateTime) {
        Logger.v(TAG, "requestFreeHours, " + dateTime);
        mGetFreeHoursSubscription = mRequestManager.getFreeHours(staff, services, dateTime, new ResponseSubscriber<List<BookingDayHour>>() {
            @Override
            public void onSuccess(List<BookingDayHour> response) {
                Logger.v(TAG, "getFreeHours, onSuccess");
                mView.onRequestFreeHoursSuccess(response);
            }

            @Override
            public void onError(RetrofitException error, Integer messageId, String errorMessage) {
                Logger.v(TAG, "getFreeHours, onError");
                // The Retrofit exception itself is dropped; the view gets only the message id and
                // text for its toast.
                mView.onRequestFreeHoursError(messageId, errorMessage);
            }
        });
    }
}
