/*
 * Defines the two sides of the splash screen's presenter split. The View is implemented by
 * SplashActivity and also takes pull-to-refresh callbacks. The Presenter receives lifecycle
 * events, refreshes and permission results from the View and drives it back.
 */
package com.ralvevex.app1771.activity.splash;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app1771.activity.base.BaseContract;

interface SplashContract {
    interface View extends BaseContract, SwipeRefreshLayout.OnRefreshListener {
        void showProgress(int progressColor);

        void showToast(String message);

        void setDefaultFont(String fontName);

        void cancelRefreshing();

        void startUserLocationService();

        void startMenuActivity();

        /**
         * serverErrorId is a nullable string resource id, passed along with the raw server
         * message.
         */
        void showErrorToast(@StringRes Integer serverErrorId, String serverErrorMsg);
    }

    interface Presenter {
        void onDestroy();

        void attemptRequestAppConfig(Activity activity);

        void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults);
    }
}
