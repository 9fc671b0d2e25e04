/*
 * Holds the delivery choice of a purchase: a delivery type, an address and a shipment provider.
 * Gson sends it as JSON, and it is Serializable so that PurchaseRequestBuilder, which holds it,
 * can be serialized too.
 */
package com.ralvevex.app1771.model.shop;

import com.ralvevex.app1771.model.account.AccountAddress;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseDelivery implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 2871326473960015243L;

    @SerializedName("deliveryType")
    private int mDeliveryType;

    /**
     * Java serialization of this object fails unless this field is null or its runtime type is
     * Serializable.
     */
    @SerializedName("address")
    private AccountAddress mAddress;

    @SerializedName("shipmentProviderId")
    private int mShipmentProviderId;

    public PurchaseDelivery() {
    }

    public void setDeliveryType(int deliveryType) {
        mDeliveryType = deliveryType;
    }

    public void setAddress(AccountAddress address) {
        mAddress = address;
    }

    public void setShipmentProviderId(int shipmentProviderId) {
        mShipmentProviderId = shipmentProviderId;
    }

    @Override
    public String toString() {
        return PurchaseDelivery.class.getSimpleName() +
                ", deliveryType<" + mDeliveryType + ">" +
                ", address<" + mAddress + ">" +
                ", shipmentProviderId<" + mShipmentProviderId + ">";
    }
}
