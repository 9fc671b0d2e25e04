/*
 * Fetches a user profile through the menu controller's request manager and relays the outcome to
 * the view. The live subscription is kept so onDestroyView can cancel it.
 */
package com.ralvevex.app1771.fragment.profile.userprofile;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.account.UserProfile;
import com.ralvevex.app1771.util.Logger;

import rx.Subscription;

class UserProfilePresenter implements UserProfileContract.Presenter {
    private final static String TAG = UserProfilePresenter.class.getSimpleName();

    private final UserProfileContract.View mView;
    private final RequestManager mRequestManager;
    /**
     * Null until the first request, so onDestroyView checks for null before unsubscribing when it
     * runs before any request was made.
     */
    private Subscription mGetUserProfileSubscription;

    UserProfilePresenter(UserProfileContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        // The isUnsubscribed check skips a subscription that has already finished or been
        // cancelled, so calling this twice does nothing the second time.
        if (mGetUserProfileSubscription != null && !mGetUserProfileSubscription.isUnsubscribed()) {
            mGetUserProfileSubscription.unsubscribe();
        }
    }

    @Override
    public void requestUserProfile(int userId) {
        mGetUserProfileSubscription = mRequestManager.getUserProfile(userId, new ResponseSubscriber<UserProfile>() {
            @Override
            public void onSuccess(UserProfile userProfile) {
                Logger.v(TAG, "getUserProfile, onSuccess");

                // A null body produces no callback at all, so in that case the view shows neither
                // a feed nor an error.
                if (userProfile != null) {
                    mView.onRequestUserProfileSuccess(userProfile);
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getUserProfile, onError");
                mView.onRequestUserProfileError(errorId, errorMsg);
            }
        });
    }
}
