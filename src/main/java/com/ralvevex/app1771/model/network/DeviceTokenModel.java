/*
 * Builds the JSON body that registers a token for this device: the token string, an application
 * type and the Android ID read from secure settings.
 */
package com.ralvevex.app1771.model.network;

import android.content.ContentResolver;
import android.provider.Settings;

import com.google.gson.annotations.SerializedName;

public class DeviceTokenModel {

    /**
     * The only application type defined here; create() always sends 0.
     */
    public final static int APP_TYPE_ANDROID = 0;

    @SerializedName("Token")
    private String mToken;
    @SerializedName("ApplicationType")
    private int mApplicationType;
    @SerializedName("UniqueDeviceIdentifier")
    private String mDeviceId;

    /**
     * Needs a content resolver from a live context, because the device id is looked up through
     * Settings.Secure.ANDROID_ID at build time; that lookup can return null.
     */
    public static DeviceTokenModel create(ContentResolver contentResolver, String refreshedToken) {
        DeviceTokenModel deviceTokenModel = new DeviceTokenModel();
        deviceTokenModel.setToken(refreshedToken);
        deviceTokenModel.setApplicationType(APP_TYPE_ANDROID);
        String deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        deviceTokenModel.setDeviceId(deviceId);
        return deviceTokenModel;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setApplicationType(int appType) {
        mApplicationType = appType;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    @Override
    public String toString() {
        return DeviceTokenModel.class.getSimpleName() +
            ", token<" + mToken + ">" +
            ", deviceId<" + mDeviceId + ">";
    }
}
