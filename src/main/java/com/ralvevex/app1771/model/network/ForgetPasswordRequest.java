/*
 * Request body for a password reset: the given email plus an app id that create() always sets to
 * 1771.
 */
package com.ralvevex.app1771.model.network;

import com.google.gson.annotations.SerializedName;

public class ForgetPasswordRequest {

    @SerializedName("email")
    private String mEmail;

    @SerializedName("appId")
    private int mAppId;

    public static ForgetPasswordRequest create(String email) {
        ForgetPasswordRequest request = new ForgetPasswordRequest();
        request.mEmail = email;
        request.mAppId = 1771;
        return request;
    }

}
