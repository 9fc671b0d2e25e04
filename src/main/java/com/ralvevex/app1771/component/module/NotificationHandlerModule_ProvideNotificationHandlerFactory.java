/*
 * A Dagger factory that builds the NotificationHandler from three provided dependencies: the
 * Context, the AppConfigStorage and the Gson. It gets each one from its provider, passes them to
 * the module's provideNotificationHandler, and throws if the module returns null.
 */
package com.ralvevex.app1771.component.module;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvevex.app1771.component.AppConfigStorage;
import com.ralvevex.app1771.component.notification.NotificationHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationHandlerModule_ProvideNotificationHandlerFactory implements Factory<NotificationHandler> {
  private final NotificationHandlerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppConfigStorage> appConfigStorageProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Each provider is checked with an assert, so the checks apply only when assertions are enabled.
   */
  public NotificationHandlerModule_ProvideNotificationHandlerFactory(NotificationHandlerModule module, Provider<Context> contextProvider, Provider<AppConfigStorage> appConfigStorageProvider, Provider<Gson> gsonProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appConfigStorageProvider != null;
    this.appConfigStorageProvider = appConfigStorageProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public NotificationHandler get() {
    NotificationHandler provided = module.provideNotificationHandler(contextProvider.get(), appConfigStorageProvider.get(), gsonProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NotificationHandler> create(NotificationHandlerModule module, Provider<Context> contextProvider, Provider<AppConfigStorage> appConfigStorageProvider, Provider<Gson> gsonProvider) {
    return new NotificationHandlerModule_ProvideNotificationHandlerFactory(module, contextProvider, appConfigStorageProvider, gsonProvider);
  }
}
