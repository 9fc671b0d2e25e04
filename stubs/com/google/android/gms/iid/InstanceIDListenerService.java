// Stand-in for Google Play services' InstanceIDListenerService (com.google.android.gms.iid), which
// no registry serves. Tokens are only refreshed when asked: starting this service (any Intent)
// drops the tokens InstanceID has kept and calls onTokenRefresh, as the system does when the
// instance's tokens must be fetched again.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public InstanceIDListenerService() {
    }

    /** The tokens were dropped: fetch them again with InstanceID.getToken. */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        InstanceID.getInstance(this).deleteTokens();
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
