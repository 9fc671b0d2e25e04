/*
 * Turns an email into a forgot-password network call through the activity's RequestManager and
 * reports the outcome back to the view. The subscription returned by the call is held so
 * onDestroyView can cancel it when the fragment's view goes away.
 */
package com.ralvevex.app1771.fragment.account.forgotpassword;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.util.Logger;

import okhttp3.ResponseBody;

import rx.Subscription;

class ForgotPasswordPresenter implements ForgotPasswordContract.Presenter {

    private static final String TAG = ForgotPasswordPresenter.class.getSimpleName();
    private final ForgotPasswordContract.View mView;
    private final RequestManager mRequestManager;
    /**
     * Null until the first request; each new request replaces the stored subscription, and only
     * the stored one is cancelled.
     */
    private Subscription mForgotPasswordSubscription;

    ForgotPasswordPresenter(ForgotPasswordContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        // Skips the unsubscribe when no request was ever made or the stored one has already ended.
        if (mForgotPasswordSubscription != null && mForgotPasswordSubscription.isUnsubscribed() == false) {
            mForgotPasswordSubscription.unsubscribe();
        }
    }

    @Override
    public void requestForgotPassword(String email) {
        Logger.v(TAG, "requestForgotPassword");
        mForgotPasswordSubscription = mRequestManager.forgotPassword(email, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "forgotPassword, onSuccess");
                // The response body is ignored; reaching onSuccess is all the view is told.
                mView.onForgotRequestSuccess();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "forgotPassword, onError");
                // The exception itself is dropped; only the id and message reach the view, which
                // shows them as a toast.
                mView.onForgotRequestError(errorId, errorMsg);
            }
        });
    }
}
