/*
 * Declares the injection component over eleven modules and lists the five classes whose members it
 * can fill. DaggerInjector implements it. Callers create it through DaggerInjector's builder and
 * then call the inject overload that matches their object's type.
 */
package com.ralvevex.app1771.component;

import com.ralvevex.app1771.UserLocationService;
import com.ralvevex.app1771.activity.base.BaseActivity;
import com.ralvevex.app1771.component.module.AccountManagerModule;
import com.ralvevex.app1771.component.module.AppConfigStorageModule;
import com.ralvevex.app1771.component.module.AppModule;
import com.ralvevex.app1771.component.module.CurrenciesModule;
import com.ralvevex.app1771.component.module.MarketingPopupConfigModule;
import com.ralvevex.app1771.component.module.MyCartManagerModule;
import com.ralvevex.app1771.component.module.NotificationHandlerModule;
import com.ralvevex.app1771.component.module.RequestManagerModule;
import com.ralvevex.app1771.component.module.RestModule;
import com.ralvevex.app1771.component.module.ServerApiModule;
import com.ralvevex.app1771.component.module.SharedPreferencesModule;
import com.ralvevex.app1771.gcm.NotificationListenerService;
import com.ralvevex.app1771.gcm.RegistrationIntentService;
import com.ralvevex.app1771.service.ChatService;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton scope ties each scoped binding from these modules to one instance per component, which
 * is why the implementation caches every provider.
 */
@Singleton
@Component(modules = {
  AccountManagerModule.class, MarketingPopupConfigModule.class, AppModule.class,
  AppConfigStorageModule.class, RequestManagerModule.class, RestModule.class,
  ServerApiModule.class, SharedPreferencesModule.class, MyCartManagerModule.class,
  CurrenciesModule.class, NotificationHandlerModule.class
})
public interface Injector {
  void inject(BaseActivity baseActivity);
  void inject(RegistrationIntentService registrationIntentService);
  void inject(UserLocationService userLocationService);
  void inject(ChatService chatService);
  void inject(NotificationListenerService notificationListenerService);
}
