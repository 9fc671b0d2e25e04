/*
 * Records one shop purchase read from JSON: its price and currency, an integer status and two time
 * values. Unlike the appointment type, it has setters for id, price, status and both times, so an
 * instance can be edited after it is read.
 */
package com.ralvevex.app1771.model.history;

import com.ralvevex.app1771.model.settings.Currency;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseModel implements Serializable {

    private static final long serialVersionUID = 4860462075757090050L;

    /**
     * Codes stored in mStatus; setStatus accepts any int and does not check it against these four
     * values.
     */
    public interface Status {
        int NEW = 0;
        int IN_PROGRESS = 1;
        int DELIVERED = 2;
        int RETURNED = 3;
    }

    @SerializedName("id")
    private int     mId;
    @SerializedName("currency")
    private Currency mCurrency;
    @SerializedName("price")
    private double  mPrice;
    @SerializedName("status")
    private int     mStatus;
    @SerializedName("orderedTime")
    private long    mOrderedTime;
    /**
     * Stays 0 when the JSON has no "deliveredTime" key, since Gson leaves missing primitive fields
     * at their default.
     */
    @SerializedName("deliveredTime")
    private long    mDeliveredTime;

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public double price() {
        return mPrice;
    }

    public Currency currency() {
        return mCurrency;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public int status() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public long orderedTime() {
        return mOrderedTime;
    }

    public void setOrderedTime(long orderedTime) {
        mOrderedTime = orderedTime;
    }

    public long deliveredTime() {
        return mDeliveredTime;
    }

    public void setDeliveredTime(long deliveredTime) {
        mDeliveredTime = deliveredTime;
    }

    @Override
    public String toString() {
        return PurchaseModel.class.getSimpleName() +
            ", id<" + mId + ">" +
            ", price<" + mPrice + ">" +
            ", status<" + mStatus + ">" +
            ", orderedTime<" + mOrderedTime + ">" +
            ", deliveredTime<" + mDeliveredTime + ">";
    }
}
