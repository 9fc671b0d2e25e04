/*
 * Divides the settings screen into a presenter, which loads and saves the account and maps between
 * currency ids and spinner positions, and a view, which receives the load and save results and
 * also serves as the pull-to-refresh listener.
 */
package com.ralvevex.app1771.fragment.account.mysettings;

import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app1771.model.account.Account;

interface MySettingsContract {

    interface Presenter {

        void onDestroyView();

        String[] currencyCodes();

        int toSpinnerId(int currencyId);

        /**
         * accountCurrencyId is the value kept when there is no currency list to choose from.
         */
        int toCurrencyId(int accountCurrencyId, int spinnerSelectionPos);

        void requestGetAccount();

        void requestSaveAccount(Account account);
    }

    interface View extends SwipeRefreshLayout.OnRefreshListener {

        void onGetAccountSuccess(Account account, boolean isCurrenciesEmpty);

        void onGetAccountError(@Nullable Integer errorId, String errorMsg);

        void onSaveAccountSuccess();

        void onSaveAccountError(@Nullable Integer errorId, String errorMsg);
    }
}
