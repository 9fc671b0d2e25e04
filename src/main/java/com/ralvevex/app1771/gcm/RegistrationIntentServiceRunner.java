/*
 * Starts RegistrationIntentService from an activity. Each call sends a new start request, whether
 * or not the service is already running.
 */
package com.ralvevex.app1771.gcm;

import android.app.Activity;
import android.content.Intent;

import com.ralvevex.app1771.util.Logger;

public class RegistrationIntentServiceRunner {

    private static final String TAG = RegistrationIntentServiceRunner.class.getSimpleName();

    public static void tryRun(Activity activity) {
        Logger.v(TAG, "tryRun");
        activity.startService(new Intent(activity, RegistrationIntentService.class));
    }
}
