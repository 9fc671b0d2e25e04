/*
 * Loads the services one staff member offers and passes the result to the view. requestServices
 * starts a request through the controller's RequestManager and keeps the returned subscription.
 * The subscriber's callbacks hand the view either the model or the error code and message.
 * onDestroyView unsubscribes so that no callback reaches a view that is gone.
 */
package com.ralvevex.app1771.fragment.booking.service.service;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.booking.BookingServicesModel;
import com.ralvevex.app1771.util.Logger;

import rx.Subscription;

class ServicePresenter implements ServiceContract.Presenter {

	private static final String TAG = ServicePresenter.class.getSimpleName();

	private final ServiceContract.View mView;
	private final RequestManager mRequestManager;
	/**
	 * Holds only the latest request; a second requestServices call replaces the reference, so only
	 * that request is cancelled in onDestroyView.
	 */
	private Subscription mGetStaffServicesSubscription;

	ServicePresenter(ServiceContract.View view, MenuController controller) {
		mView = view;
		mRequestManager = controller.getRequestManager();
	}

	@Override
	public void onDestroyView() {
		Logger.v(TAG, "onDestroyView");
		// The field is null before any request, and the isUnsubscribed check skips a subscription
		// that has already ended.
		if (mGetStaffServicesSubscription != null && !mGetStaffServicesSubscription.isUnsubscribed()) {
			mGetStaffServicesSubscription.unsubscribe();
		}
	}

	@Override
	public void requestServices(int staffId) {
		Logger.v(TAG, "requestServices, " + staffId);
		mGetStaffServicesSubscription = mRequestManager.getStaffServices(staffId,
				new ResponseSubscriber<BookingServicesModel>() {
					@Override
					public void onSuccess(BookingServicesModel response) {
						Logger.v(TAG, "getStaffServices, onSuccess, " + response);
						mView.onRequestServicesSuccess(response);
					}

					@Override
					public void onError(RetrofitException ex, Integer code, String message) {
						Logger.v(TAG, "getStaffServices, onError");
						mView.onRequestServicesError(code, message);
					}
				});
	}
}
