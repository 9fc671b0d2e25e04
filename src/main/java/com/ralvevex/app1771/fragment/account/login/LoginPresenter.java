/*
 * Runs a two-step login: requestLogin sends the credentials through the shared RequestManager, and
 * on success stores the returned access token and then starts an account request through
 * saveAccount. The view hears onLoginSuccess only after that account is stored. A failure at
 * either step reaches the same onLoginError callback. Both subscriptions are kept so onDestroyView
 * can cancel whichever request is still running once the view is gone.
 */
package com.ralvevex.app1771.fragment.account.login;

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

class LoginPresenter implements LoginContract.Presenter {

    private static final String TAG = LoginPresenter.class.getSimpleName();

    private final LoginContract.View mView;
    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;

    /**
     * Only the most recent subscription of each kind is held; a new call replaces the reference.
     */
    private Subscription mLoginSubscription;
    private Subscription mGetAccountSubscription;

    /**
     * Dependencies are read once from the MenuController, so this presenter shares the host's
     * RequestManager and AccountManager.
     */
    LoginPresenter(LoginContract.View view, MenuController menuController) {
        this.mView = view;
        this.mRequestManager = menuController.getRequestManager();
        this.mAccountManager = menuController.getAccountManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        // Either subscription is null if its request was never started, for example when the view
        // is destroyed before the user tried to log in.
        if (mLoginSubscription != null && !mLoginSubscription.isUnsubscribed()) {
            mLoginSubscription.unsubscribe();
        }
        if (mGetAccountSubscription != null && !mGetAccountSubscription.isUnsubscribed()) {
            mGetAccountSubscription.unsubscribe();
        }
    }

    @Override
    public void requestLogin(String email, String password) {
        Logger.v(TAG, "requestLogin, email " + email);
        mLoginSubscription = mRequestManager.login(email, password,
                new ResponseSubscriber<AccessTokenResponseModel>() {

                    @Override
                    public void onSuccess(AccessTokenResponseModel response) {
                        Logger.v(TAG, "createLoginSubscriber, onSuccess, " + response);
                        // The token is stored before saveAccount runs, so it is already in the
                        // AccountManager when the account request is made.
                        mAccountManager.storeToken(response.accessToken());
                        saveAccount();
                    }

                    @Override
                    public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                        Logger.v(TAG, "createLoginSubscriber, onError");
                        // errorId and errorMsg are passed on unchanged; the view decides which one
                        // to show.
                        mView.onLoginError(errorId, errorMsg);
                    }
        });
    }

    /**
     * Second step of login; it is only reached from the login success callback above.
     */
    private void saveAccount() {
        Logger.v(TAG, "saveAccount");
        mGetAccountSubscription = mRequestManager.getAccount(
                new ResponseSubscriber<Account>() {

                    @Override
                    public void onSuccess(Account account) {
                        Logger.v(TAG, "createGetAccountSubscriber, onSuccess");
                        mAccountManager.storeAccount(account);
                        // Success is reported only after both the token and the account have been
                        // stored.
                        mView.onLoginSuccess();
                    }

                    @Override
                    public void onError(RetrofitException exception, @StringRes Integer errorId,
                                        String errorMsg) {
                        Logger.v(TAG, "createGetAccountSubscriber, onError");
                        mView.onLoginError(errorId, errorMsg);
                    }
        });
    }

}
