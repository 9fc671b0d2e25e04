/*
 * Declares the contract between profile-editing view and presenter: the presenter takes requests
 * to load or save the account and to change password or image, and the view receives results or
 * errors through callbacks.
 */
package com.ralvevex.app1771.fragment.account.editprofile;

import android.app.DatePickerDialog;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.model.account.Account;

interface EditProfileContract {
    /**
     * Any view implementation must also handle date picks and pull-to-refresh gestures.
     */
    interface View extends OnDrawerOptionEnabled, DatePickerDialog.OnDateSetListener, SwipeRefreshLayout.OnRefreshListener {
        void onAccountReceived(Account account);

        void onImageChanged(String imageUrl);

        void onAccountSaved();

        void onPasswordChanged();

        void showErrorToast(Integer outErrorId, String outErrorMsg);
    }

    interface Presenter {
        void requestGetAccount();

        void requestSaveAccount(Account account);

        void requestChangePassword(String password, String confirmPassword);

        void requestChangeImage();

        void onDestroyView();
    }
}
