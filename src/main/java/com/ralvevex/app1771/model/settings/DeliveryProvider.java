/*
 * A delivery option with a list of per-currency prices. Both price getters look up the entry whose
 * currency id matches and return 0.0 when none does, so an unlisted currency reads as a zero price
 * and a zero threshold.
 */
package com.ralvevex.app1771.model.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryProvider {

    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("shipmentPrices")
    private List<ShipmentPrice> mShipmentPrices;
    @SerializedName("isMinimumPriceEnabled")
    private boolean mIsMinimumPriceEnabled;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public boolean isMinimumPriceEnabled() {
        return mIsMinimumPriceEnabled;
    }

    public double shippingPrice(int currencyId) {
        ShipmentPrice shipmentPrice = find(currencyId);
        return shipmentPrice != null ? shipmentPrice.value() : 0.0;
    }

    public double minPriceForFreeShipping(int currencyId) {
        ShipmentPrice shipmentPrice = find(currencyId);
        return shipmentPrice != null ? shipmentPrice.minimumPriceForFreeShipping() : 0.0;
    }

    /**
     * Linear scan that stops at the first match, so when currency ids repeat only the earliest
     * entry counts; it returns null when nothing matches.
     */
    private ShipmentPrice find(int currencyId) {
        ShipmentPrice shipmentPrice = null;
        for (ShipmentPrice item : mShipmentPrices) {
            if (item.currencyId() == currencyId) {
                shipmentPrice = item;
                break;
            }
        }
        return shipmentPrice;
    }

    @Override
    public String toString() {
        return DeliveryProvider.class.getSimpleName() + ", title<" + mName + ">";
    }
}
