/*
 * Holds the discount Gson reads from the key "discount"; the value is 0 when the key is missing.
 */
package com.ralvevex.app1771.model.shop;

import com.google.gson.annotations.SerializedName;

public class DiscountAmount {

    @SerializedName("discount")
    private int mDiscount;

    public int discount() {
        return mDiscount;
    }
}
