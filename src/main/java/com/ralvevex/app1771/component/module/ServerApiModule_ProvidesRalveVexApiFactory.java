/*
 * Supplies RalveVexApi to the dependency graph. get() takes a Retrofit from its provider and lets
 * ServerApiModule build the API from it.
 */
package com.ralvevex.app1771.component.module;

import com.ralvevex.app1771.component.network.RalveVexApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesRalveVexApiFactory implements Factory<RalveVexApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesRalveVexApiFactory(ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RalveVexApi get() {
    RalveVexApi provided = module.providesRalveVexApi(retrofitProvider.get());
    // A module that returns null fails here with a NullPointerException at the injection point,
    // rather than handing null to the class being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RalveVexApi> create(ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesRalveVexApiFactory(module, retrofitProvider);
  }
}
