/*
 * Supplies SharedPreferences to the dependency graph. get() fetches the Application from its
 * provider, passes it to SharedPreferencesModule.provideSharedPreferences, and rejects a null
 * result.
 */
package com.ralvevex.app1771.component.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final SharedPreferencesModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Both arguments are checked only by assert, which Java runs only when assertions are enabled.
   * Otherwise a null module or provider surfaces later, as a NullPointerException inside get().
   */
  public SharedPreferencesModule_ProvideSharedPreferencesFactory(SharedPreferencesModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    SharedPreferences provided = module.provideSharedPreferences(applicationProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SharedPreferences> create(SharedPreferencesModule module, Provider<Application> applicationProvider) {
    return new SharedPreferencesModule_ProvideSharedPreferencesFactory(module, applicationProvider);
  }
}
