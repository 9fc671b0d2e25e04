/*
 * Produces an OkHttpClient on each get() by taking AccountManager and Cache from their providers
 * and passing them to RestModule.provideOkHttpClient. A null result is rejected with
 * NullPointerException, and create() is a static shortcut for the constructor.
 */
package com.ralvevex.app1771.component.module;

import com.ralvevex.app1771.component.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class RestModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RestModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Cache> cacheProvider;

  public RestModule_ProvideOkHttpClientFactory(
      RestModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<Cache> cacheProvider) {
    // These checks apply only when assertions are enabled at runtime.
    assert module != null;
    this.module = module;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call builds a new client with fresh interceptors; sharing one client depends on how
    // this factory is wrapped.
    OkHttpClient provided =
        module.provideOkHttpClient(accountManagerProvider.get(), cacheProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(
      RestModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<Cache> cacheProvider) {
    return new RestModule_ProvideOkHttpClientFactory(
        module, accountManagerProvider, cacheProvider);
  }
}
