/*
 * Declares the two sides of the personal-info dialog. The View reports which field blocks are
 * visible or enabled and shows errors. The Presenter validates the submitted fields and is told
 * when the view goes away.
 */
package com.ralvevex.app1771.fragment.account.personalinfosetter;

import android.support.annotation.StringRes;

interface PersonalInfoSetterContract {
  interface View {
    void onChangeContactInfoSuccess();
    void showErrorToast(@StringRes Integer errorId, String errorMsg);
    void closeDialog();

    void showFirstNameInvalid();
    void showLastNameInvalid();
    void showPhoneInvalid();
    void showEmailInvalid();

    boolean isContactInfoEnabled();
    boolean isUserNameVisible();
    boolean isPhoneVisible();
    boolean isEmailVisible();
  }

  interface Presenter {
    void onDestroyView();

    void attemptSetInfo(String firstName, String lastName, String phoneNumber, String email);
  }
}
