/*
 * Receives GCM messages, logs the sender and bundle contents, and hands each bundle to the
 * injected NotificationHandler.
 */
package com.ralvevex.app1771.gcm;

import android.os.Bundle;

import com.ralvevex.app1771.MainApplication;
import com.ralvevex.app1771.component.notification.NotificationHandler;
import com.ralvevex.app1771.util.Logger;
import com.google.android.gms.gcm.GcmListenerService;

import javax.inject.Inject;

public class NotificationListenerService extends GcmListenerService {

    private static final String TAG = NotificationListenerService.class.getSimpleName();

    @Inject
    NotificationHandler mNotificationHandler;

    @Override
    public void onCreate() {
        // super.onCreate runs first, and injection follows before any message is delivered, since
        // onMessageReceived uses mNotificationHandler.
        super.onCreate();
        ((MainApplication)getApplication()).getInjector().inject(this);
    }

    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        Logger.v(TAG, "onMessageReceived");
        Logger.dumpBundle(TAG, bundle);
        Logger.v(TAG, "From: " + from);
        mNotificationHandler.post(bundle);
    }

}
