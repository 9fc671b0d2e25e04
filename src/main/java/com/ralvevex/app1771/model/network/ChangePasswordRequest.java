/*
 * Request body for changing a password, filled through create() and written by Gson under the keys
 * "oldPassword" and "newPassword".
 */
package com.ralvevex.app1771.model.network;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {

    @SerializedName("newPassword")
    private String mNewPassword;

    @SerializedName("oldPassword")
    private String mOldPassword;

    public static ChangePasswordRequest create(String oldPassword, String newPassword) {
        ChangePasswordRequest request = new ChangePasswordRequest();
        request.mOldPassword = oldPassword;
        request.mNewPassword = newPassword;
        return request;
    }

}
