/*
 * Loads app details through the host's RequestManager and passes either the model or the error id
 * and message on to the view. At most one subscription is held in mGetAppDetailsSubscription.
 * requestAppDetails cancels any earlier one still running before it subscribes again, and
 * onDestroyView cancels the current one so that no result reaches a view that has been torn down.
 */
package com.ralvevex.app1771.fragment.about.aboutbusiness;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.about.AppDetailsModel;
import com.ralvevex.app1771.util.Logger;

import rx.Subscription;

public class AboutBusinessPresenter implements AboutBusinessContract.Presenter {
    private static final String TAG = AboutBusinessPresenter.class.getSimpleName();

    private final AboutBusinessContract.View mView;

    private final RequestManager mRequestManager;
    private Subscription mGetAppDetailsSubscription;

    /**
     * The request manager is read from the menu controller once, here, and kept for every later
     * request.
     */
    public AboutBusinessPresenter(AboutBusinessContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        // The field is null until the first request. The isUnsubscribed check skips a subscription
        // that has already been cancelled.
        if (mGetAppDetailsSubscription != null && !mGetAppDetailsSubscription.isUnsubscribed()) {
            mGetAppDetailsSubscription.unsubscribe();
        }
    }

    @Override
    public void requestAppDetails(int appId) {
        // An earlier request still running is cancelled, so only the latest subscription is kept.
        if (mGetAppDetailsSubscription != null && !mGetAppDetailsSubscription.isUnsubscribed()) {
            mGetAppDetailsSubscription.unsubscribe();
        }
        // The returned subscription replaces the old one, so onDestroyView always cancels the most
        // recent request.
        mGetAppDetailsSubscription = mRequestManager.getAppDetails(appId, new ResponseSubscriber<AppDetailsModel>() {
            @Override
            public void onSuccess(AppDetailsModel response) {
                Logger.v(TAG, "getAppDetails, onSuccess");
                mView.onRequestAppDetailsSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getAppDetails, onError");
                mView.onRequestAppDetailsError(errorId, errorMsg);
            }
        });
    }
}
