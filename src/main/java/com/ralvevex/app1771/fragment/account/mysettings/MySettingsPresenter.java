/*
 * Backs the settings screen. requestGetAccount loads the account through RequestManager, stores it
 * in AccountManager and passes it to the view together with whether the currency list is empty.
 * requestSaveAccount sends the edited account, stores the account the server returns and reports
 * success or failure. Currency ids and spinner positions are converted through the
 * CurrenciesManager taken from the MenuController. Both requests keep their Subscription so
 * onDestroyView can cancel them.
 */
package com.ralvevex.app1771.fragment.account.mysettings;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.AccountManager;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.account.Account;
import com.ralvevex.app1771.model.tool.CurrenciesManager;
import com.ralvevex.app1771.util.Logger;

import rx.Subscription;

class MySettingsPresenter implements MySettingsContract.Presenter {

    private static final String TAG = MySettingsPresenter.class.getSimpleName();

    private final MySettingsContract.View mView;
    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;
    private final CurrenciesManager mCurrenciesManager;

    /**
     * Latest load and save requests, kept only so they can be cancelled.
     */
    private Subscription mGetAccountSubscription;
    private Subscription mSaveAccountSubscription;

    MySettingsPresenter(MySettingsContract.View view, MenuController menuController) {
        this.mView = view;
        this.mRequestManager = menuController.getRequestManager();
        this.mAccountManager = menuController.getAccountManager();
        this.mCurrenciesManager = menuController.getCurrenciesManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");

        if (mGetAccountSubscription != null && !mGetAccountSubscription.isUnsubscribed()) {
            mGetAccountSubscription.unsubscribe();
        }

        if (mSaveAccountSubscription != null && !mSaveAccountSubscription.isUnsubscribed()) {
            mSaveAccountSubscription.unsubscribe();
        }
    }

    @Override
    public String[] currencyCodes() {
        return mCurrenciesManager.currencyCodes();
    }

    @Override
    public int toSpinnerId(int currencyId) {
        // Turns a currency id into a zero-based spinner position, used to preselect the account's
        // currency.
        return mCurrenciesManager.toZeroId(currencyId);
    }

    @Override
    public int toCurrencyId(int accountCurrencyId, int spinnerSelectionPos) {
        // With no currencies the spinner has no items and its position has no meaning, so the
        // account's current id is returned unchanged and the save does not change the currency.
        if (mCurrenciesManager.isCurrenciesEmpty()) {
            return accountCurrencyId;
        } else {
            return mCurrenciesManager.toCurrencyId(spinnerSelectionPos);
        }
    }

    @Override
    public void requestGetAccount() {
        Logger.v(TAG, "requestGetAccount");
        // A running load is cancelled first, so repeated pull-to-refresh gestures deliver only the
        // latest result to the view.
        if (mGetAccountSubscription != null && !mGetAccountSubscription.isUnsubscribed()) {
            mGetAccountSubscription.unsubscribe();
        }
        mGetAccountSubscription = mRequestManager.getAccount(
                new ResponseSubscriber<Account>() {

                    @Override
                    public void onSuccess(Account account) {
                        Logger.v(TAG, "getAccount, onSuccess");
                        mAccountManager.storeAccount(account);
                        // Whether the currency list is empty is checked when the response arrives
                        // and decides whether the view shows the currency row.
                        mView.onGetAccountSuccess(account, mCurrenciesManager.isCurrenciesEmpty());
                    }

                    @Override
                    public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                        Logger.v(TAG, "getAccount, onError");
                        mView.onGetAccountError(errorId, errorMsg);
                    }
        });
    }

    @Override
    public void requestSaveAccount(Account account) {
        Logger.v(TAG, "requestSaveAccount");
        // The account sent is the fragment's own edited object; the one passed to onSuccess is the
        // server's reply.
        mSaveAccountSubscription = mRequestManager.saveAccount(account,
                new ResponseSubscriber<Account>() {

                    @Override
                    public void onSuccess(Account account) {
                        Logger.v(TAG, "requestSaveAccount, onSuccess, " + account);
                        // AccountManager keeps the server's returned account, while the fragment
                        // keeps the object it sent.
                        mAccountManager.storeAccount(account);
                        mView.onSaveAccountSuccess();
                    }

                    @Override
                    public void onError(RetrofitException exception, Integer errorId,
                                        String errorMsg) {
                        Logger.v(TAG, "requestSaveAccount, onError");
                        // The fragment shows this error only after its pending executor runs the
                        // runnable.
                        mView.onSaveAccountError(errorId, errorMsg);
                    }
        });
    }

}
