/*
 * Pairs the menu view, which only extends MenuController, with a presenter for locale,
 * device-token unregistering and teardown.
 */
package com.ralvevex.app1771.activity.menu;

import android.content.ContentResolver;
import android.content.Context;

interface MenuContract {

    interface View extends MenuController {
    }

    interface Presenter {

        void setAppLocale(Context context);

        void requestUnregisterDeviceToken(ContentResolver contentResolver);

        void onDestroy();
    }

}
