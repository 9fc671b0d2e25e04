/*
 * Links a sign-up view that receives registration results to a presenter that starts registration
 * and stops on view teardown.
 */
package com.ralvevex.app1771.fragment.account.signin;

interface SignInContract {

    interface View {

        void onRegisterSuccess();

        void onRegisterError(Integer errorId, String errorMsg);
    }

    interface Presenter {

        void onDestroyView();

        void registerUser(String email, String password);
    }
}
