/*
 * One price row of a delivery provider for a single currency id: the shipping value and a minimum
 * price for free shipping, both read from JSON and read-only.
 */
package com.ralvevex.app1771.model.settings;

import com.google.gson.annotations.SerializedName;

public class ShipmentPrice {

    @SerializedName("value")
    private double mValue;
    @SerializedName("minimumPriceForFreeShipping")
    private double mMinimumPriceForFreeShipping;
    /**
     * Compared with the requested id in the delivery provider's lookup; it stays 0 when the key is
     * missing.
     */
    @SerializedName("currencyId")
    private int mCurrencyId;

    public double value() {
        return mValue;
    }

    public double minimumPriceForFreeShipping() {
        return mMinimumPriceForFreeShipping;
    }

    public int currencyId() {
        return mCurrencyId;
    }

    @Override
    public String toString() {
        return ShipmentPrice.class.getSimpleName() +
            ", mValue<" + mValue + ">" +
            ", mMinimumPriceForFreeShipping<" + mMinimumPriceForFreeShipping + ">" +
            ", mCurrencyId<" + mCurrencyId + ">";
    }
}
