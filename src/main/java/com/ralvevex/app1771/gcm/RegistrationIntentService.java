/*
 * Fetches a GCM registration token from Instance ID and sends it to the server as a device token,
 * on the IntentService worker thread. onHandleIntent creates a latch, starts the asynchronous
 * registerDevice request, and blocks until either callback counts the latch down. This keeps the
 * intent from finishing while the request is in flight. Any exception from fetching the token or
 * waiting is only logged, and onDestroy cancels the registration subscription if it is still
 * active.
 */
package com.ralvevex.app1771.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.ralvevex.app1771.MainApplication;
import com.ralvevex.app1771.R;
import com.ralvevex.app1771.component.AccountManager;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.network.DeviceTokenModel;
import com.ralvevex.app1771.util.Logger;
import com.google.android.gms.iid.InstanceID;

import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Subscription;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = RegistrationIntentService.class.getSimpleName();

    @Inject
    RequestManager mRequestManager;

    @Inject
    AccountManager mAccountManager;
    private Subscription mRegisterDeviceSubscription;
    /**
     * The count is 1 because onSuccess and onError both count down, so await returns however the
     * request ends. A new latch is created for each intent handled, so every intent waits for its
     * own request.
     */
    private CountDownLatch mLatch;

    public RegistrationIntentService() {
        // The TAG is passed to IntentService as the name of its worker thread.
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.v(TAG, "onCreate");
        ((MainApplication)getApplication()).getInjector().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.v(TAG, "onHandleIntent");
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String senderId = getString(R.string.gcm_defaultSenderId);
            // The sender id read from resources serves as the authorized entity, with "GCM" as the
            // scope, so the token is issued for messages from that sender.
            String authorizedEntity = senderId;
            String scope = "GCM";
            String token = instanceID.getToken(authorizedEntity, scope, null);
            Logger.v(TAG, "GCM SenderId: " + senderId);
            Logger.v(TAG, "GCM Registration Token received");
            mLatch = new CountDownLatch(1);
            sendRegistrationToServer(token);
            // This blocks the worker thread until onSuccess or onError counts down. Those
            // callbacks must run on a different thread, or this call would never return.
            mLatch.await();
        } catch (Exception e) {
            // A failed token fetch or an interrupted wait ends here; the intent is then finished
            // without retrying.
            Logger.v(TAG, "Failed to complete token refresh " + e);
        }
    }

    private void sendRegistrationToServer(String token) {
        // The device token model is built from the token together with the content resolver before
        // it is logged and sent.
        DeviceTokenModel deviceToken = DeviceTokenModel.create(getContentResolver(), token);
        Logger.v(TAG, "sendRegistrationToServer, token " + deviceToken);
        mRegisterDeviceSubscription = mRequestManager.registerDevice(deviceToken, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "registerDevice, onSuccess");
                mLatch.countDown();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "registerDevice, onError");
                mLatch.countDown();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.v(TAG, "onDestroy");
        if (mRegisterDeviceSubscription != null && !mRegisterDeviceSubscription.isUnsubscribed()) {
            mRegisterDeviceSubscription.unsubscribe();
        }
    }

}
