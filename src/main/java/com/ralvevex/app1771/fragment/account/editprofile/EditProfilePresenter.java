/*
 * Sends the edit-profile screen's network requests through the menu controller's request manager
 * and reports each result to the view. Every request keeps its subscription in its own field, so
 * onDestroyView can cancel any that is still running before results reach a destroyed view. A
 * fetched or saved account is cached through the account manager before the view is told about it.
 * Every request's errors go to the same error toast, passed the status code and body.
 */
package com.ralvevex.app1771.fragment.account.editprofile;

import android.net.Uri;

import com.ralvevex.app1771.Configuration;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.AccountManager;
import com.ralvevex.app1771.component.network.ProgressResponseSubscriber;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.account.Account;
import com.ralvevex.app1771.model.file.UploadedFileModel;
import com.ralvevex.app1771.util.Logger;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscription;

class EditProfilePresenter implements EditProfileContract.Presenter {

    private static final String TAG = EditProfilePresenter.class.getSimpleName();

    /**
     * Both managers are taken from the menu controller once in the constructor; the presenter does
     * not build its own.
     */
    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;
    private final EditProfileContract.View mView;
    /**
     * Each field holds the latest subscription for its kind of request. It stays null until that
     * request is first made.
     */
    private Subscription mUploadImageSubscriber;
    private Subscription mChangePasswordSubscription;
    private Subscription mSaveAccountSubscription;
    private Subscription mGetAccountSubscription;

    EditProfilePresenter(EditProfileContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mAccountManager = menuController.getAccountManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        // Only live subscriptions are cancelled: a null field means the request was never made,
        // and a finished one needs nothing.
        if (mGetAccountSubscription != null && !mGetAccountSubscription.isUnsubscribed()) {
            mGetAccountSubscription.unsubscribe();
        }
        if (mUploadImageSubscriber != null && !mUploadImageSubscriber.isUnsubscribed()) {
            mUploadImageSubscriber.unsubscribe();
        }
        if (mChangePasswordSubscription != null && !mChangePasswordSubscription.isUnsubscribed()) {
            mChangePasswordSubscription.unsubscribe();
        }
        if (mSaveAccountSubscription != null && !mSaveAccountSubscription.isUnsubscribed()) {
            mSaveAccountSubscription.unsubscribe();
        }
    }

    @Override
    public void requestGetAccount() {
        // Cancelling a pending fetch first means only the newest getAccount can call
        // onAccountReceived, so a slow older response cannot arrive after it.
        if (mGetAccountSubscription != null && !mGetAccountSubscription.isUnsubscribed()) {
            mGetAccountSubscription.unsubscribe();
        }
        mGetAccountSubscription = mRequestManager.getAccount(new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                Logger.v(TAG, "getAccount, onSuccess");
                // The account is cached before the view is notified, so the stored copy already
                // matches what the view shows.
                mAccountManager.storeAccount(account);
                mView.onAccountReceived(account);
            }

            @Override
            public void onError(RetrofitException e, Integer errorCode, String errorBody) {
                Logger.v(TAG, "getAccount, onError");
                mView.showErrorToast(errorCode, errorBody);
            }
        });
    }

    @Override
    public void requestChangeImage() {
        // Uploads whatever file sits at the fixed configured path, so the chosen image must
        // already be written there; the method takes no argument.
        Uri chooseImageUri = Uri.fromFile(new File(Configuration.PICKED_USER_PIC_PATH));
        mUploadImageSubscriber = mRequestManager.uploadImage(chooseImageUri, new ProgressResponseSubscriber<List<UploadedFileModel>>() {
            @Override
            public void onProgress(int percents) {
                // Progress is only logged; the view is given nothing to display for it.
                Logger.v(TAG, "uploadImage, onProgress "+ percents);
            }

            @Override
            public void onSuccess(List<UploadedFileModel> files) {
                Logger.v(TAG, "uploadImage, onSuccess");
                // Only the first file's name reaches the view, so if two files come back the
                // second is ignored. A null or empty list produces neither a callback nor an error
                // toast.
                if (files != null && !files.isEmpty()) {
                    mView.onImageChanged(files.get(0).fileName());
                }
            }

            @Override
            public void onError(RetrofitException e, Integer errorCode, String errorBody) {
                Logger.v(TAG, "uploadImage, onError");
                mView.showErrorToast(errorCode, errorBody);
            }
        });
    }

    @Override
    public void requestChangePassword(String oldPassword, String newPassword) {
        // Each call replaces the field, so onDestroyView cancels only the most recent change
        // request.
        mChangePasswordSubscription = mRequestManager.changePassword(oldPassword, newPassword, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody entity) {
                Logger.v(TAG, "changePassword, onSuccess");
                mView.onPasswordChanged();
            }

            @Override
            public void onError(RetrofitException e, Integer errorCode, String errorBody) {
                Logger.v(TAG, "changePassword, onError");
                mView.showErrorToast(errorCode, errorBody);
            }
        });
    }

    @Override
    public void requestSaveAccount(Account account) {
        // As with the password change, a new call overwrites the stored subscription.
        mSaveAccountSubscription = mRequestManager.saveAccount(account, new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                Logger.v(TAG, "saveAccount, onSuccess, " + account);
                mAccountManager.storeAccount(account);
                mView.onAccountSaved();
            }

            @Override
            public void onError(RetrofitException e, Integer errorCode, String errorBody) {
                Logger.v(TAG, "saveAccount, onError");
                mView.showErrorToast(errorCode, errorBody);
            }
        });
    }
}
