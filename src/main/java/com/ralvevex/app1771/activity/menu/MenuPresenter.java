/*
 * Keeps the menu screen's non-view logic: choosing and applying the app language, and sending the
 * device-token unregister request whose subscription onDestroy cancels. Both managers are taken
 * from the view once, in the constructor.
 */
package com.ralvevex.app1771.activity.menu;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.StringRes;

import com.ralvevex.app1771.component.AccountManager;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.account.AccountSettings;
import com.ralvevex.app1771.model.network.DeviceTokenModel;
import com.ralvevex.app1771.util.Logger;

import java.util.Locale;

import okhttp3.ResponseBody;

import rx.Subscription;

class MenuPresenter implements MenuContract.Presenter {

    private static final String TAG = MenuPresenter.class.getSimpleName();
    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;
    private final MenuContract.View mView;
    private Subscription mUnregisterDeviceSubscription;

    MenuPresenter(MenuContract.View view) {
        mRequestManager = view.getRequestManager();
        mAccountManager = view.getAccountManager();
        mView = view;
    }

    /**
     * The language comes from the stored account's settings when an account exists. Otherwise
     * AccountSettings derives it from the device's default language.
     */
    public void setAppLocale(Context context) {
        String defaultLocale = Locale.getDefault().getLanguage();
        Logger.v(TAG, "setAppLocale, default " + defaultLocale);
        String languageCode;
        if (mAccountManager.isAccountExist()) {
            languageCode = mAccountManager.restoreAccount()
                .settings()
                .getLanguageCode();
        } else {
            languageCode = AccountSettings.getDefaultLanguageCode(defaultLocale);
        }
        Locale locale = new Locale(languageCode);
        // Locale.setDefault changes the process-wide default. Later Locale.getDefault calls,
        // including the one in the next setAppLocale, therefore see the chosen language rather
        // than the device one.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        Resources baseResources = context.getResources();
        // Applies the locale to the resources of the context passed in. MenuActivity passes its
        // base context before inflating.
        baseResources.updateConfiguration(config, baseResources.getDisplayMetrics());
    }

    @Override
    public void onDestroy() {
        Logger.v(TAG, "onDestroy");
        // The subscription is null when no unregister request was ever sent.
        if (mUnregisterDeviceSubscription != null
                && !mUnregisterDeviceSubscription.isUnsubscribed()) {
            mUnregisterDeviceSubscription.unsubscribe();
        }
    }

    public void requestUnregisterDeviceToken(ContentResolver contentResolver) {
        DeviceTokenModel deviceToken = DeviceTokenModel.create(contentResolver, "");
        ResponseSubscriber<ResponseBody> unregisterDeviceSubscriber = new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                // The account is removed on success and on error alike, so logging out finishes
                // even when the server call fails.
                mAccountManager.removeAccount();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                mAccountManager.removeAccount();
            }
        };
        // Only the latest subscription is kept, so onDestroy can cancel only that request.
        mUnregisterDeviceSubscription = mRequestManager.unRegisterDevice(deviceToken, unregisterDeviceSubscriber);
    }

}
