// Stand-in for Google Play services' GcmListenerService (com.google.android.gms.gcm), which no
// registry serves. There is no push channel here: a push is delivered by starting the service with
// an Intent whose extras are the message's data bundle (extra "from" names the sender and is not
// part of the data). onMessageReceived runs at once on the thread that delivers the start command.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    public static final String EXTRA_FROM = "from";

    public GcmListenerService() {
    }

    /** Called for each push with the sender and the message's data. */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            Bundle data = new Bundle(intent.getExtras());
            String from = data.getString(EXTRA_FROM);
            data.remove(EXTRA_FROM);
            // Android calls onStartCommand on the main thread, so this runs there, unlike the real
            // service, which calls onMessageReceived on a background thread.
            onMessageReceived(from, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
