/*
 * A Dagger factory that produces the AccountManager by passing the SharedPreferences from its
 * provider to the module's provideAccountManager. It calls the module again on every get(), and
 * turns a null result into an exception.
 */
package com.ralvevex.app1771.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app1771.component.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountManagerModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final AccountManagerModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The asserts check for null only when assertions are enabled.
   */
  public AccountManagerModule_ProvideAccountManagerFactory(AccountManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AccountManager get() {
    AccountManager provided = module.provideAccountManager(sharedPreferencesProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * A static entry point that builds the factory around a module and a SharedPreferences provider.
   */
  public static Factory<AccountManager> create(AccountManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AccountManagerModule_ProvideAccountManagerFactory(module, sharedPreferencesProvider);
  }
}
