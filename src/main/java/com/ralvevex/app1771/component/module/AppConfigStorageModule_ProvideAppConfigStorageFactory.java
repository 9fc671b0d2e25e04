/*
 * Produces an AppConfigStorage on each get() by taking SharedPreferences, Gson and
 * CurrenciesManager from their providers and passing them to
 * AppConfigStorageModule.provideAppConfigStorage. The factory holds no built instance, so any
 * single-instance behaviour has to come from whatever wraps it. create() is a static shortcut for
 * the constructor.
 */
package com.ralvevex.app1771.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app1771.component.AppConfigStorage;
import com.ralvevex.app1771.model.tool.CurrenciesManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppConfigStorageModule_ProvideAppConfigStorageFactory implements Factory<AppConfigStorage> {
  private final AppConfigStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CurrenciesManager> currenciesManagerProvider;

  public AppConfigStorageModule_ProvideAppConfigStorageFactory(
      AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise null providers are stored
    // and fail later in get().
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert currenciesManagerProvider != null;
    this.currenciesManagerProvider = currenciesManagerProvider;
  }

  @Override
  public AppConfigStorage get() {
    // Each call asks every provider again and builds a new anonymous storage, so its in-memory
    // caches are not shared between calls.
    AppConfigStorage provided =
        module.provideAppConfigStorage(
            sharedPreferencesProvider.get(),
            gsonProvider.get(),
            currenciesManagerProvider.get());
    // The module method is not marked nullable, so a null result is reported as
    // NullPointerException instead of being handed to the caller.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AppConfigStorage> create(
      AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {
    return new AppConfigStorageModule_ProvideAppConfigStorageFactory(
        module, sharedPreferencesProvider, gsonProvider, currenciesManagerProvider);
  }
}
