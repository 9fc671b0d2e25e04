/*
 * A Dagger factory that creates the RequestManager by passing the RalveVexApi from its provider to
 * the module's providesRequestManager. It calls the module on every get() and rejects a null
 * result.
 */
package com.ralvevex.app1771.component.module;

import com.ralvevex.app1771.component.network.RalveVexApi;
import com.ralvevex.app1771.component.network.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestManagerModule_ProvidesRequestManagerFactory implements Factory<RequestManager> {
  private final RequestManagerModule module;

  private final Provider<RalveVexApi> apiProvider;

  public RequestManagerModule_ProvidesRequestManagerFactory(RequestManagerModule module, Provider<RalveVexApi> apiProvider) {
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public RequestManager get() {
    RequestManager provided = module.providesRequestManager(apiProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestManager> create(RequestManagerModule module, Provider<RalveVexApi> apiProvider) {
    return new RequestManagerModule_ProvidesRequestManagerFactory(module, apiProvider);
  }
}
