package com.ralvevex.app1771.component;

import com.ralvevex.app1771.model.about.ShopSchedule;
import com.ralvevex.app1771.model.settings.AppBrand;
import com.ralvevex.app1771.model.settings.AppConfig;
import com.ralvevex.app1771.model.settings.AppSettings;
import com.ralvevex.app1771.model.settings.DeliveryProvider;
import com.ralvevex.app1771.model.settings.NavigationItem;

import java.util.List;

/**
 * Holds the configuration passed to store and exposes its parts; findNavigationItemTitle looks up
 * a navigation item title by its type.
 */
public interface AppConfigStorage {

    boolean isValid();

    List<NavigationItem> navigationItems();

    String findNavigationItemTitle(int type);

    AppSettings appSettings();

    AppBrand appBrand();

    ShopSchedule shopSchedule();

    List<DeliveryProvider> deliveryProviders();

    void store(AppConfig config);
}
