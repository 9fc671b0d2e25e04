/*
 * Wraps a single product id as a JSON body whose only key is productId.
 */
package com.ralvevex.app1771.model.shop;

import com.google.gson.annotations.SerializedName;

public class ProductIdModel {

    @SerializedName("productId")
    private int mProductId;

    public ProductIdModel(int productId) {
        mProductId = productId;
    }
}
