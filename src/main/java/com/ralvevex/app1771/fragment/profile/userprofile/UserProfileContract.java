/*
 * Pairs a presenter that fetches a profile by user id and is told when its view is torn down with
 * a view that receives either the profile or an error.
 */
package com.ralvevex.app1771.fragment.profile.userprofile;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.model.account.UserProfile;

interface UserProfileContract {
    interface Presenter {
        void onDestroyView();
        void requestUserProfile(int userId);
    }

    interface View extends OnDrawerOptionEnabled {
        void onRequestUserProfileSuccess(UserProfile userProfile);
        void onRequestUserProfileError(@StringRes Integer errorId, String errorMsg);
    }
}
