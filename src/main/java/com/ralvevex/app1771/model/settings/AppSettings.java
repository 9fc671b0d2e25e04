/*
 * Feature switches from the app configuration. The four primitive flags default to false when
 * their key is absent. The payment, pickup and all-time shop flags are boxed, so a missing key
 * stays null, and their getters then report true.
 */
package com.ralvevex.app1771.model.settings;

import com.google.gson.annotations.SerializedName;

public class AppSettings {

    @SerializedName("isPricesHidden")
    private boolean mIsPricesHidden;
    @SerializedName("isShopAvailable")
    private boolean mIsShopAvailable;
    /**
     * Boxed like the payment flags, so an absent key can be told apart from an explicit false; see
     * isShopAvailableAllTime().
     */
    @SerializedName("isShopAvailableAllTime")
    private Boolean mIsShopAvailableAllTime;
    @SerializedName("isBookingAvailable")
    private boolean mIsBookingAvalilable;
    @SerializedName("canUserPostFeed")
    private boolean mCanUserPostFeed;
    @SerializedName("isDeliveryPaymentAvailable")
    private Boolean mIsDeliveryPaymentAvailable;
    @SerializedName("isCreditCardPaymentAvailable")
    private Boolean mIsCreditCardPaymentAvailable;
    @SerializedName("isPickFromStoreAvailable")
    private Boolean mIsPickFromStoreAvailable;
    @SerializedName("isCashPaymentAvailable")
    private Boolean mIsCashPaymentAvailable;
    /**
     * Returned as read, so it is null when the JSON has no "shareUrl" key.
     */
    @SerializedName("shareUrl")
    private String mShareUrl;

    /**
     * Setters exist only for the four primitive flags, which lets code override them after the
     * settings are read.
     */
    public void setIsPricesHidden(boolean isPricesHidden) {
        mIsPricesHidden = isPricesHidden;
    }

    public boolean isPricesHidden() {
        return mIsPricesHidden;
    }

    public void setIsShopAvailable(boolean isShopAvailable) {
        mIsShopAvailable = isShopAvailable;
    }

    public boolean isShopAvailable() {
        return mIsShopAvailable;
    }

    public void setIsBookingAvailable(boolean isBookingAvailable) {
        mIsBookingAvalilable = isBookingAvailable;
    }

    public boolean isBookingAvailable() {
        return mIsBookingAvalilable;
    }

    public void setCanUserPostFeed(boolean canUserPostFeed) {
        mCanUserPostFeed = canUserPostFeed;
    }

    public boolean canUserPostFeed() {
        return mCanUserPostFeed;
    }

    /**
     * Null means the key was missing from the JSON, and that counts as available; only an explicit
     * false turns the option off.
     */
    public boolean isDeliveryPaymentAvailable() {
        return mIsDeliveryPaymentAvailable == null ? true : mIsDeliveryPaymentAvailable;
    }

    public boolean isPickFromStoreAvailable() {
        return mIsPickFromStoreAvailable == null ? true : mIsPickFromStoreAvailable;
    }

    public boolean isCreditCardPaymentAvailable() {
        return mIsCreditCardPaymentAvailable == null ? true : mIsCreditCardPaymentAvailable;
    }

    public boolean isCashPaymentAvailable() {
        return mIsCashPaymentAvailable == null ? true : mIsCashPaymentAvailable;
    }

    /**
     * Uses the same null-to-true rule as the payment getters; this flag has no setter, unlike
     * isShopAvailable.
     */
    public boolean isShopAvailableAllTime() {
        return mIsShopAvailableAllTime == null ? true : mIsShopAvailableAllTime;
    }

    public String shareUrl() {
        return mShareUrl;
    }

    @Override
    public String toString() {
        return AppSettings.class.getSimpleName() +
            ", isPricesHidden<" + mIsPricesHidden + ">" +
            ", isShopAvailable<" + mIsShopAvailable + ">" +
            ", isBookingAvailable<" + mIsBookingAvalilable + ">" +
            ", canUserPostFeed<" + mCanUserPostFeed + ">" +
            ", shareUrl<" + mShareUrl + ">";
    }
}
