/*
 * Holds the redirect URL that Gson reads from the "redirectUrl" key of a purchase reply.
 */
package com.ralvevex.app1771.model.shop;

import com.google.gson.annotations.SerializedName;

public class PurchaseResponse {

    @SerializedName("redirectUrl")
    private String mRedirectUrl;

    public String redirectUrl() {
        return mRedirectUrl;
    }
}
