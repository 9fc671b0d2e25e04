/*
 * Top-level app configuration read from JSON, grouping currencies, branding, settings, menu items,
 * daily schedules, a time offset and delivery providers. Most parts have an isXValid() check that
 * callers can run before using them: a single object counts as valid when it is non-null, a list
 * when it is non-null and non-empty.
 */
package com.ralvevex.app1771.model.settings;

import com.ralvevex.app1771.model.about.DailySchedule;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {

    @SerializedName("currencies")
    private List<Currency> mCurrencies;
    @SerializedName("appBrand")
    private AppBrand mBrand;
    @SerializedName("settings")
    private AppSettings mSettings;
    @SerializedName("navigationMenuItems")
    private List<NavigationItem> mNavigationItems;
    @SerializedName("dailySchedules")
    private List<DailySchedule> mDailySchedules;
    @SerializedName("timeOffsetInHours")
    private int mTimeOffsetInHours;
    @SerializedName("shipmentProviders")
    private List<DeliveryProvider> mDeliveryProviders;

    public int timeOffsetInHours() {
        return mTimeOffsetInHours;
    }

    public List<DailySchedule> dailySchedules() {
        return mDailySchedules;
    }

    public boolean isDailySchedulesValid() {
        return isListValid(mDailySchedules);
    }

    /**
     * Unlike the other list getters, this one never returns null; when there are no currencies it
     * gives a new empty list, so changes made to that list are not stored.
     */
    public List<Currency> currencies() {
        return mCurrencies != null ? mCurrencies : new ArrayList<Currency>();
    }

    public AppBrand brand() {
        return mBrand;
    }

    public boolean isBrandValid() {
        return mBrand != null;
    }

    public AppSettings settings() {
        return mSettings;
    }

    public void setSettings(AppSettings settings) {
        mSettings = settings;
    }

    public boolean isSettingsValid() {
        return mSettings != null;
    }

    public List<NavigationItem> navigationItems() {
        return mNavigationItems;
    }

    public boolean isNavigationItemsValid() {
        return isListValid(mNavigationItems);
    }

    public List<DeliveryProvider> deliveryProviders() {
        return mDeliveryProviders;
    }

    public boolean isDeliveryProvidersValid() {
        return isListValid(mDeliveryProviders);
    }

    /**
     * Shared by the list checks, so an empty list fails the same way as a missing one; for example
     * "navigationMenuItems": [] makes isNavigationItemsValid() return false.
     */
    private boolean isListValid(List<?> list) {
        return list != null && !list.isEmpty();
    }

    @Override
    public String toString() {
        return AppConfig.class.getSimpleName() +
            ", currencies<" + mCurrencies + ">" +
            ", brand<" + mBrand + ">" +
            ", settings<" + mSettings + ">";
    }
}
