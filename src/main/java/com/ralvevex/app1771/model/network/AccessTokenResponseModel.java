/*
 * Receives an access token from a JSON response under the "access_token" key and hands it out
 * through accessToken(); there is no setter.
 */
package com.ralvevex.app1771.model.network;

import com.google.gson.annotations.SerializedName;

public class AccessTokenResponseModel {

    @SerializedName("access_token")
    private String mAccessToken;
    
    public String accessToken() {
        return mAccessToken;
    }
    
    @Override
    public String toString() {
        return AccessTokenResponseModel.class.getSimpleName() + " token<" + mAccessToken + ">";
    }
}
