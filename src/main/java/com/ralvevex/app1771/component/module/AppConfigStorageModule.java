/*
 * Supplies one AppConfigStorage that saves a server AppConfig into SharedPreferences as JSON, with
 * one key per section, and keeps each section in a field as an in-memory cache. store() passes
 * each section to a private helper that updates the field and the preference together, and hands
 * currencies to CurrenciesManager. On the first read after the process starts, an accessor loads
 * its section from preferences; later reads return the cached field. isValid reports whether
 * navigation items, brand and settings are all available.
 */
package com.ralvevex.app1771.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app1771.component.AppConfigStorage;
import com.ralvevex.app1771.model.about.DailySchedule;
import com.ralvevex.app1771.model.about.ShopSchedule;
import com.ralvevex.app1771.model.settings.AppBrand;
import com.ralvevex.app1771.model.settings.AppConfig;
import com.ralvevex.app1771.model.settings.AppSettings;
import com.ralvevex.app1771.model.settings.DeliveryProvider;
import com.ralvevex.app1771.model.settings.NavigationItem;
import com.ralvevex.app1771.model.tool.CurrenciesManager;
import com.ralvevex.app1771.util.ListParameterizedType;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Module
public class AppConfigStorageModule {

    private static final String SHOP_SCHEDULE_PREF = "SHOP_SCHEDULE_PREF";
    private static final String NAVIGATION_ITEMS_PREF = "NAVIGATION_ITEMS_PREF";
    private static final String DELIVERY_PROVIDERS_PREF = "DELIVERY_PROVIDERS_PREF";
    private static final String APP_BRAND_PREF = "APP_BRAND_PREF";
    private static final String APP_SETTINGS_PREF = "APP_SETTINGS_PREF";

    @Provides
    @Singleton
    AppConfigStorage provideAppConfigStorage(final SharedPreferences sharedPreferences, final Gson gson,
                                             final CurrenciesManager currenciesManager) {
        return new AppConfigStorage() {

            // These fields start null and are filled either by store() or by the first accessor
            // call; the provider is a singleton, so every injected user shares them.
            private ShopSchedule mShopSchedule;
            private List<NavigationItem> mNavigationItems;
            private List<DeliveryProvider> mDeliveryProviders;
            private AppBrand mAppBrand;
            private AppSettings mAppSettings;

            @Override
            public void store(AppConfig appConfig) {
                storeShopSchedule(appConfig.timeOffsetInHours(), appConfig.dailySchedules());
                storeNavigationItems(appConfig.navigationItems());
                storeDeliveryProviders(appConfig.deliveryProviders());
                storeAppBrand(appConfig.brand());
                storeAppSettings(appConfig.settings());
                currenciesManager.store(appConfig.currencies());
            }

            @Override
            public boolean isValid() {
                // isValid goes through the accessors, so it also loads data from preferences. On a
                // first launch with nothing stored, the navigation list comes back empty and the
                // result is false.
                List<NavigationItem> navigationItems = navigationItems();
                return navigationItems != null && !navigationItems.isEmpty()
                        && appBrand() != null && appSettings() != null;
            }

            private void storeShopSchedule(int timeOffsetInHours, List<DailySchedule> dailySchedules) {
                mShopSchedule = new ShopSchedule(timeOffsetInHours, dailySchedules);
                storeJsonObject(mShopSchedule, SHOP_SCHEDULE_PREF);
            }

            @Override
            public ShopSchedule shopSchedule() {
                if (mShopSchedule == null) {
                    mShopSchedule = restoreJsonObject(SHOP_SCHEDULE_PREF, ShopSchedule.class);
                }
                return mShopSchedule;
            }

            private void storeNavigationItems(List<NavigationItem> navigationItems) {
                // Copying into a new ArrayList keeps the cache separate from the AppConfig's own
                // list object; a null list makes addAll throw NullPointerException.
                mNavigationItems = new ArrayList<>();
                mNavigationItems.addAll(navigationItems);
                storeJsonObject(mNavigationItems, NAVIGATION_ITEMS_PREF);
            }

            @Override
            public List<NavigationItem> navigationItems() {
                // On first use, the list is rebuilt from preferences; restoreJsonList never
                // returns null, so addAll is safe here.
                if (mNavigationItems == null) {
                    mNavigationItems = new ArrayList<>();
                    List<NavigationItem> navigationItems = restoreJsonList(NAVIGATION_ITEMS_PREF, NavigationItem.class);
                    mNavigationItems.addAll(navigationItems);
                }
                return mNavigationItems;
            }

            @Override
            public String findNavigationItemTitle(int type) {
                // This reads the field directly, not navigationItems(), so it returns null until
                // store() or navigationItems() has filled the cache, even if preferences hold
                // items. With duplicate types, the first match wins.
                if (mNavigationItems != null) {
                    for (NavigationItem item : mNavigationItems) {
                        if (item.type() == type) return item.name();
                    }
                }

                return null;
            }

            private void storeDeliveryProviders(List<DeliveryProvider> deliveryProviders) {
                mDeliveryProviders = new ArrayList<>();
                mDeliveryProviders.addAll(deliveryProviders);
                storeJsonObject(mDeliveryProviders, DELIVERY_PROVIDERS_PREF);
            }

            @Override
            public List<DeliveryProvider> deliveryProviders() {
                // Same lazy load as navigation items; a missing key yields an empty list rather
                // than null.
                if (mDeliveryProviders == null) {
                    mDeliveryProviders = new ArrayList<>();
                    List<DeliveryProvider> deliveryProviders = restoreJsonList(DELIVERY_PROVIDERS_PREF, DeliveryProvider.class);
                    mDeliveryProviders.addAll(deliveryProviders);
                }
                return mDeliveryProviders;
            }

            private void storeAppBrand(AppBrand appBrand) {
                mAppBrand = appBrand;
                storeJsonObject(appBrand, APP_BRAND_PREF);
            }

            @Override
            public AppBrand appBrand() {
                // If nothing is stored, the restore returns null and the field stays null, so each
                // later call tries preferences again.
                if (mAppBrand == null) {
                    mAppBrand = restoreJsonObject(APP_BRAND_PREF, AppBrand.class);
                }
                return mAppBrand;
            }

            private void storeAppSettings(AppSettings appSettings) {
                mAppSettings = appSettings;
                storeJsonObject(appSettings, APP_SETTINGS_PREF);
            }

            @Override
            public AppSettings appSettings() {
                if (mAppSettings == null) {
                    mAppSettings = restoreJsonObject(APP_SETTINGS_PREF, AppSettings.class);
                }
                return mAppSettings;
            }

            // The injected Gson uses underscore field naming, so keys in the stored JSON look like
            // time_offset_in_hours.
            private void storeJsonObject(Object src, String key) {
                String json = gson.toJson(src);
                sharedPreferences.edit().putString(key, json).apply();
            }

            private <T> T restoreJsonObject(String key, Class<T> classOfT) {
                // A missing key gives a null string, for which Gson returns null.
                String json = sharedPreferences.getString(key, null);
                return gson.fromJson(json, classOfT);
            }

            private <T> List<T> restoreJsonList(String key, Class<T> classOfT) {
                // The empty default makes Gson return null instead of a list, which the fallback
                // below turns into an empty ArrayList; ListParameterizedType is passed as the Type
                // so Gson knows the element class.
                String json = sharedPreferences.getString(key, "");
                List<T> list = gson.fromJson(json, new ListParameterizedType(classOfT));
                return list != null ? list : new ArrayList<T>();
            }

        };
    }

}
