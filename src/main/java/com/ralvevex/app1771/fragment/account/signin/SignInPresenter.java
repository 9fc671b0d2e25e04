/*
 * Runs registration as two chained network requests: register returns an access token, which goes
 * into the AccountManager before the account is fetched, stored and reported to the view as
 * success. A failure at either step reaches the view's onRegisterError with the error id and
 * message from the ResponseSubscriber. Both Subscriptions are kept so onDestroyView can cancel
 * whichever is still active.
 */
package com.ralvevex.app1771.fragment.account.signin;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.AccountManager;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.account.Account;
import com.ralvevex.app1771.model.network.AccessTokenResponseModel;
import com.ralvevex.app1771.util.Logger;

import rx.Subscription;

class SignInPresenter implements SignInContract.Presenter {

    private static final String TAG = SignInPresenter.class.getSimpleName();

    private final SignInContract.View mView;

    /**
     * Each field stays null until its request first starts and then holds only the latest
     * subscription.
     */
    private Subscription mRegisterSubscription;
    private Subscription mGetAccountSubscription;

    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;


    SignInPresenter(SignInContract.View view, MenuController menuController) {
        mView = view;
        // Both managers are taken once, at construction.
        mRequestManager = menuController.getRequestManager();
        mAccountManager = menuController.getAccountManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        // The null check covers a view destroyed before any request started; subscriptions already
        // unsubscribed are skipped.
        if (mRegisterSubscription != null && !mRegisterSubscription.isUnsubscribed()) {
            mRegisterSubscription.unsubscribe();
        }
        if (mGetAccountSubscription != null && !mGetAccountSubscription.isUnsubscribed()) {
            mGetAccountSubscription.unsubscribe();
        }
    }

    @Override
    public void registerUser(String email, String password) {
        Logger.v(TAG, "registerUser");
        mRegisterSubscription = mRequestManager.register(email, password, new ResponseSubscriber<AccessTokenResponseModel>() {

            @Override
            public void onSuccess(AccessTokenResponseModel response) {
                Logger.v(TAG, "createRegisterSubscriber, onSuccess");
                // The token is stored before saveAccount runs, so it is already held when the
                // account request starts.
                mAccountManager.storeToken(response.accessToken());
                saveAccount();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "createRegisterSubscriber, onError");
                // A failed register never reaches saveAccount, so the view gets only this error.
                mView.onRegisterError(errorId, errorMsg);
            }
        });
    }

    private void saveAccount() {
        Logger.v(TAG, "saveAccount");
        mGetAccountSubscription = mRequestManager.getAccount(new ResponseSubscriber<Account>() {

            @Override
            public void onSuccess(Account account) {
                Logger.v(TAG, "createGetAccountSubscriber, onSuccess");
                mAccountManager.storeAccount(account);
                // Success is reported only after both the token and the account are stored.
                mView.onRegisterSuccess();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "createGetAccountSubscriber, onError");
                mView.onRegisterError(errorId, errorMsg);
            }
        });
    }
}
