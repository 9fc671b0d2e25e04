/*
 * Defines the calls a forgot-password screen makes to its presenter and the result callbacks it
 * gets back.
 */
package com.ralvevex.app1771.fragment.account.forgotpassword;

interface ForgotPasswordContract {

    interface View {

        void onForgotRequestSuccess();

        void onForgotRequestError(Integer errorId, String errorMsg);
    }

    interface Presenter {

        void onDestroyView();

        void requestForgotPassword(String email);
    }
}
