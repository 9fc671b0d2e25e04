/*
 * Sends the booking request for the summary screen through the menu controller's request manager.
 * It reports either success or the error code and message back to the view. The single
 * subscription field lets onPause unsubscribe a request that is still in flight, after which that
 * request's callbacks no longer reach the view. The response body is not read, and success is only
 * signalled.
 */
package com.ralvevex.app1771.fragment.booking.summary;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.booking.BookingServiceModel;
import com.ralvevex.app1771.model.booking.BookingStaffModel;
import com.ralvevex.app1771.util.Logger;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscription;

class SummaryPresenter implements SummaryContract.Presenter {

    private static final String TAG = SummaryPresenter.class.getSimpleName();

    private final SummaryContract.View mView;
    private final RequestManager mRequestManager;

    /**
     * Replaced on each requestMakeBook call and null before the first one. onPause acts only on
     * the request that was stored last.
     */
    private Subscription mMakeBookingSubscription;

    SummaryPresenter(SummaryContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void onPause() {
        Logger.v(TAG, "onPause");
        if (mMakeBookingSubscription != null && !mMakeBookingSubscription.isUnsubscribed()) {
            mMakeBookingSubscription.unsubscribe();
        }
    }

    @Override
    public void requestMakeBook(BookingStaffModel staff, List<BookingServiceModel> services,
                                long bookingStartTime) {
        Logger.v(TAG, "requestMakeBook");
        // The staff member, the service list and the start time come straight from the fragment's
        // fields. The list is the same object that the fragment shows.
        mMakeBookingSubscription = mRequestManager.makeBook(staff, services, bookingStartTime,
                createMakeBookingSubscriber());
    }

    private ResponseSubscriber<ResponseBody> createMakeBookingSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "makeBook, onSuccess");
                mView.onRequestMakeBookSuccess();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorCode, String errorMessage) {
                Logger.v(TAG, "makeBook, onError");
                mView.onRequestMakeBookError(errorCode, errorMessage);
            }
        };
    }
}
