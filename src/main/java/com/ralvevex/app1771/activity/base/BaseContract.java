/*
 * The set of shared components and derived values an activity exposes to its helpers and
 * controllers. BaseActivity implements it from injected fields. getLoggedUserId returns Integer so
 * that a missing account can be reported as null, and getTemplate and getBrandColor may fall back
 * to defaults.
 */
package com.ralvevex.app1771.activity.base;

import com.ralvevex.app1771.component.AccountManager;
import com.ralvevex.app1771.component.AppConfigStorage;
import com.ralvevex.app1771.component.network.ImageDownloader;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.notification.NotificationHandler;
import com.ralvevex.app1771.component.stat.MarketingPopupConfig;
import com.ralvevex.app1771.model.settings.Currency;
import com.ralvevex.app1771.model.template.AbstractTemplate;
import com.ralvevex.app1771.model.tool.CurrenciesManager;
import com.ralvevex.app1771.model.tool.MyCartManager;

public interface BaseContract {

    AppConfigStorage appConfigStorage();

    AccountManager getAccountManager();
    CurrenciesManager getCurrenciesManager();
    Currency getCurrency();

    MarketingPopupConfig getMarketingPopupConfig();
    NotificationHandler getNotificationHandler();
    RequestManager getRequestManager();
    MyCartManager getMyCartManager();

    ImageDownloader getImageDownloader();

    Integer getLoggedUserId();

    AbstractTemplate getTemplate();

    int getBrandColor();
}
