/*
 * Sends a booking decline request through the RequestManager taken from the MenuController and
 * routes the outcome back to the view. Success calls onAppointmentDeclined and failure calls
 * showErrorToast with the error id and message. The subscription from the last request is kept so
 * onDestroyView can unsubscribe it, which stops callbacks from reaching a view that is gone.
 */
package com.ralvevex.app1771.fragment.history.myappointmentinfo;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.booking.BookingId;
import com.ralvevex.app1771.util.Logger;

import okhttp3.ResponseBody;

import rx.Subscription;

public class MyAppointmentInfoPresenter implements MyAppointmentInfoContract.Presenter {

    private static final String TAG = MyAppointmentInfoPresenter.class.getSimpleName();

    private final MyAppointmentInfoContract.View mView;
    private final RequestManager mRequestManager;
    /**
     * Holds only the most recent decline request; a new call to requestDeclineBooking overwrites
     * it.
     */
    private Subscription mDeclineBookingSubscription;

    public MyAppointmentInfoPresenter(MyAppointmentInfoContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        // Unsubscribes only a request that exists and is still active; if none was ever made,
        // nothing happens.
        if (mDeclineBookingSubscription != null && !mDeclineBookingSubscription.isUnsubscribed()) {
            mDeclineBookingSubscription.unsubscribe();
        }
    }

    @Override
    public void requestDeclineBooking(BookingId bookingId) {
        Logger.v(TAG, "requestDeclineBooking " + bookingId);
        // The returned Subscription is stored so the request can be cancelled later.
        mDeclineBookingSubscription = mRequestManager.declineBooking(bookingId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "declineBooking, onSuccess");
                mView.onAppointmentDeclined();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "declineBooking, onError");
                mView.showErrorToast(errorId, errorMsg);
            }
        });
    }

}
