/*
 * Validates the contact fields the dialog shows, sends them to the server and, on success, writes
 * them into the stored account. attemptSetInfo caches the four inputs in fields and checks only
 * the visible blocks, in the order name, phone, email. It stops at the first failure after asking
 * the view to mark that field, and otherwise issues one request through RequestManager. The
 * response callback reads the same visibility flags and cached values at response time.
 * onDestroyView cancels the request if it is still pending.
 */
package com.ralvevex.app1771.fragment.account.personalinfosetter;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.AccountManager;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.account.ClientContactInfo;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.validation.ValidationUtils;

import okhttp3.ResponseBody;

import rx.Subscription;

class PersonalInfoSetterPresenter implements PersonalInfoSetterContract.Presenter {

    private static final String TAG = PersonalInfoSetterPresenter.class.getSimpleName();

    private final PersonalInfoSetterContract.View mView;
    private final AccountManager mAccountManager;
    private final RequestManager mRequestManager;
    /**
     * Holds only the latest request. A new submit replaces it, so onDestroyView can cancel just
     * that one.
     */
    private Subscription mChangeContactInfoSubscriber;

    private String mFirstName;
    private String mLastName;
    private String mPhoneNumber;
    private String mEmail;

    PersonalInfoSetterPresenter(PersonalInfoSetterContract.View view, MenuController menuController) {
        this.mView = view;
        this.mRequestManager = menuController.getRequestManager();
        this.mAccountManager = menuController.getAccountManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");

        if (mChangeContactInfoSubscriber != null && !mChangeContactInfoSubscriber.isUnsubscribed())
            mChangeContactInfoSubscriber.unsubscribe();
    }

    @Override
    public void attemptSetInfo(String firstName, String lastName, String phoneNumber, String email) {
        Logger.v(TAG, "attemptSetInfo");

        // Stored in fields because the success callback needs them after this method returns. A
        // later call before the response arrives changes what the callback stores.
        mFirstName = firstName;
        mLastName = lastName;
        mPhoneNumber = phoneNumber;
        mEmail = email;

        // When any block is disabled, the dialog simply closes with no validation and no request.
        if (mView.isContactInfoEnabled()) {
            ClientContactInfo body = new ClientContactInfo();

            if (mView.isUserNameVisible()) {
                // The && short-circuits. With both names empty, only the first-name error is
                // shown, and the last name is checked on the next attempt.
                boolean valid = isFirstNameValid() && isLastNameValid();
                if (valid) {
                    body.setFirstName(mFirstName);
                    body.setLastName(mLastName);
                } else {
                    // Returning leaves the dialog open with the field error showing, and nothing
                    // is sent.
                    return;
                }
            }

            if (mView.isPhoneVisible()) {
                if (isPhoneValid()) {
                    body.setPhoneNumber(mPhoneNumber);
                } else {
                    return;
                }
            }

            if (mView.isEmailVisible()) {
                if (isEmailValid()) {
                    body.setEmail(mEmail);
                } else {
                    return;
                }
            }

            // Only visible blocks are set on the body. If all three are hidden, the request still
            // goes out with no fields set.
            requestChangeContactInfo(body);
        } else {
            mView.closeDialog();
        }
    }

    private void requestChangeContactInfo(ClientContactInfo clientContactInfo) {
        Logger.v(TAG, "requestChangeContactInfo");

        mChangeContactInfoSubscriber = mRequestManager.changeContactInfo(clientContactInfo, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "requestChangeContactInfo, onSuccess");
                // The dialog closes first. The account is written only after the server accepts
                // the change.
                mView.onChangeContactInfoSuccess();

                // These checks mirror the ones used to build the body, so only the fields that
                // were sent are saved locally.
                if (mView.isUserNameVisible()) {
                    mAccountManager.setAccountUserName(mFirstName, mLastName);
                }

                if (mView.isPhoneVisible()) {
                    mAccountManager.setAccountPhoneNumber(mPhoneNumber);
                }

                if (mView.isEmailVisible()) {
                    mAccountManager.setAccountEmail(mEmail);
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestChangeContactInfo, onError");
                // On failure the dialog stays open and the account is left unchanged, so the user
                // can retry.
                mView.showErrorToast(errorId, errorMsg);
            }
        });
    }

    private boolean isFirstNameValid() {
        // Only emptiness is checked here. A null name would throw.
        boolean valid = !mFirstName.isEmpty();
        if (!valid) {
            Logger.v(TAG, "isFirstNameValid, firstName[" + mFirstName + "] is wrong");
            mView.showFirstNameInvalid();
        }
        return valid;
    }

    private boolean isLastNameValid() {
        boolean valid = !mLastName.isEmpty();
        if (!valid) {
            Logger.v(TAG, "isLastNameValid, lastName[" + mLastName + "] is wrong");
            mView.showLastNameInvalid();
        }
        return valid;
    }

    private boolean isPhoneValid() {
        // The phone format rules are in ValidationUtils. A failure marks the phone field, and the
        // caller then stops the submission.
        boolean valid = ValidationUtils.isValidCellPhone(mPhoneNumber);
        if (!valid) {
            Logger.v(TAG, "isPhoneValid, phone[" + mPhoneNumber + "] is wrong");
            mView.showPhoneInvalid();
        }
        return valid;
    }

    private boolean isEmailValid() {
        // The email format rules are in ValidationUtils as well. A failure marks the field and
        // blocks the request.
        boolean valid = ValidationUtils.isValidEmail(mEmail);
        if (!valid) {
            Logger.v(TAG, "isEmailValid, email[" + mEmail + "] is wrong");
            mView.showEmailInvalid();
        }
        return valid;
    }
}
