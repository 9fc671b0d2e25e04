/*
 * When the Instance ID token is refreshed, starts RegistrationIntentService, which fetches the new
 * token and sends it to the server.
 */
package com.ralvevex.app1771.gcm;

import android.content.Intent;

import com.ralvevex.app1771.util.Logger;
import com.google.android.gms.iid.InstanceIDListenerService;

public class IdListenerService extends InstanceIDListenerService {

    private static final String TAG = IdListenerService.class.getSimpleName();
    
    @Override
    public void onTokenRefresh() {
        Logger.v(TAG, "onTokenRefresh");
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }

}
