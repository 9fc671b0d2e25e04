/*
 * A started service that reads the newest last-known location from the enabled providers and sends
 * it with the device's ANDROID_ID through the injected request manager. Every start ends in
 * stopSelf with that start's id, whether there is no location, the send succeeds or the send
 * fails. The subscription of the last send is kept so that onDestroy can cancel it if it is still
 * running.
 */
package com.ralvevex.app1771;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.DeviceLocationModel;
import com.ralvevex.app1771.model.about.Coordinates;
import com.ralvevex.app1771.util.Logger;

import javax.inject.Inject;

import okhttp3.ResponseBody;
import rx.Subscription;

/**
 * Sends the device's last known location once per start, then stops itself.
 */
public class UserLocationService extends Service {

    private static final String TAG = UserLocationService.class.getSimpleName();

    /**
     * Filled by the application injector in onCreate, so it is set before any onStartCommand runs.
     */
    @Inject RequestManager mRequestManager;

    /**
     * Holds only the subscription from the most recent start, because each start replaces it.
     */
    private Subscription mSendLocationSubscription;

    @Override
    public void onCreate() {
        super.onCreate();
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    /**
     * stopSelf(startId) stops the service only if startId is the latest start. An earlier start
     * that finishes late therefore does not stop a newer one.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        Logger.v(TAG, "onStartCommand");
        Location location = lastKnownLocation();
        if (location == null) {
            Logger.v(TAG, "onStartCommand, no location");
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        // The constructor takes longitude first, then latitude.
        Coordinates coordinates = new Coordinates(location.getLongitude(), location.getLatitude());
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        mSendLocationSubscription = mRequestManager.sendLocation(new DeviceLocationModel(coordinates, deviceId),
                new ResponseSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        Logger.v(TAG, "sendLocation, onSuccess");
                        stopSelf(startId);
                    }

                    @Override
                    public void onError(RetrofitException error, Integer errorDescriptionResId, String errorMessage) {
                        Logger.v(TAG, "sendLocation, onError " + errorMessage);
                        stopSelf(startId);
                    }
                });
        // If the system kills the process, the service is not recreated. The next location is sent
        // only when something starts the service again.
        return START_NOT_STICKY;
    }

    /**
     * The most recent fix among the enabled providers, or null when none is known or the
     * location permissions are not granted.
     */
    private Location lastKnownLocation() {
        // Holding either the fine or the coarse permission is enough to continue.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // getProviders(true) lists only the enabled providers, so disabled ones are never asked.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Keeps the fix with the largest getTime(). On a tie, the fix found first stays.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a send still in flight when the service is destroyed, so no callback runs on a
        // dead service.
        if (mSendLocationSubscription != null && !mSendLocationSubscription.isUnsubscribed()) {
            mSendLocationSubscription.unsubscribe();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
