/*
 * Loads the list of booking staff through the menu controller's request manager and passes the
 * list or the error back to the view. requestStaffList cancels an earlier request that is still
 * active before it starts a new one, so only the latest response reaches the view. onDestroyView
 * cancels the active request so that no callback reaches a view that has been torn down. The
 * single subscription field is the only state that these calls share.
 */
package com.ralvevex.app1771.fragment.booking.staff;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.booking.BookingStaffModel;
import com.ralvevex.app1771.util.Logger;

import java.util.List;

import rx.Subscription;

class StaffPresenter implements StaffContract.Presenter {

    private static final String TAG = StaffPresenter.class.getSimpleName();

    private final StaffContract.View mView;
    private final RequestManager mRequestManager;

    /**
     * Holds the current staff-list request. It is null until the first requestStaffList call,
     * which is why both users check it for null first.
     */
    private Subscription mGetStaffListSubscription;

    StaffPresenter(StaffContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        if (mGetStaffListSubscription != null && !mGetStaffListSubscription.isUnsubscribed()) {
            mGetStaffListSubscription.unsubscribe();
        }
    }

    @Override
    public void requestStaffList() {
        Logger.v(TAG, "requestStaffList");
        // Unsubscribing here means that two quick calls give the view only one result, the one
        // from the second request.
        if (mGetStaffListSubscription != null && !mGetStaffListSubscription.isUnsubscribed()) {
            mGetStaffListSubscription.unsubscribe();
        }
        mGetStaffListSubscription = mRequestManager.getStaffList(createGetStaffListSubscriber());
    }

    /**
     * Success passes the list to the view unchanged. Errors pass only the code and message, and
     * the RetrofitException itself is not forwarded.
     */
    private ResponseSubscriber<List<BookingStaffModel>> createGetStaffListSubscriber() {
        return new ResponseSubscriber<List<BookingStaffModel>>() {
            @Override
            public void onSuccess(List<BookingStaffModel> response) {
                Logger.v(TAG, "createGetStaffListSubscriber, onSuccess");
                mView.onRequestStaffListSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorCode, String errorMessage) {
                Logger.v(TAG, "createGetStaffListSubscriber, onError");
                mView.onRequestStaffListError(errorCode, errorMessage);
            }
        };
    }
}
