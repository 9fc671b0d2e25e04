/*
 * Defines the calls the login screen makes to its presenter and the callbacks, with a
 * string-resource error id, that report the outcome.
 */
package com.ralvevex.app1771.fragment.account.login;

import android.support.annotation.StringRes;

interface LoginContract {

    interface View {

        void onLoginSuccess();

        void onLoginError(@StringRes Integer errorId, String errorMsg);
    }

    interface Presenter {

        void onDestroyView();

        void requestLogin(String email, String password);
    }
}
