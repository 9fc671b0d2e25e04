/*
 * A Dagger factory that creates the MyCartManager through the module's provideMyCartManager, using
 * SharedPreferences from a provider. Every get() calls the module again and rejects a null result.
 */
package com.ralvevex.app1771.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app1771.model.tool.MyCartManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyCartManagerModule_ProvideMyCartManagerFactory implements Factory<MyCartManager> {
  private final MyCartManagerModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The asserts do nothing unless assertions are enabled.
   */
  public MyCartManagerModule_ProvideMyCartManagerFactory(MyCartManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public MyCartManager get() {
    MyCartManager provided = module.provideMyCartManager(sharedPreferencesProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MyCartManager> create(MyCartManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MyCartManagerModule_ProvideMyCartManagerFactory(module, sharedPreferencesProvider);
  }
}
