// Stand-in for Google Play services' InstanceID (com.google.android.gms.iid), which no registry
// serves. Tokens are made here instead of by a Google server: one random token per
// (authorized entity, scope), kept in the app's SharedPreferences until the install's data goes.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public class InstanceID {

    private static final String PREFS_NAME = "com.google.android.gms.iid.InstanceID";
    private static final String KEY_TOKEN_PREFIX = "token|";

    private final SharedPreferences mPrefs;

    private InstanceID(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    /** The token for this install, entity and scope; made once and then returned as kept. */
    public String getToken(String authorizedEntity, String scope, Bundle extras) {
        // The token is made on the device with no network call, while the real getToken blocks on
        // a server request, throws IOException when that fails and must not run on the main
        // thread.
        String key = KEY_TOKEN_PREFIX + authorizedEntity + "|" + scope;
        synchronized (InstanceID.class) {
            String token = mPrefs.getString(key, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                mPrefs.edit().putString(key, token).commit();
            }
            return token;
        }
    }

    /** Drops every kept token, so the next getToken makes new ones (see InstanceIDListenerService). */
    void deleteTokens() {
        synchronized (InstanceID.class) {
            mPrefs.edit().clear().commit();
        }
    }
}
