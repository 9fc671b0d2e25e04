/*
 * Supplies a Picasso instance to the dependency graph by asking RestModule to build one from the
 * Context that the context provider yields. Each get() call goes back to the module, and a null
 * result is turned into an exception instead of being handed on.
 */
package com.ralvevex.app1771.component.module;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final RestModule module;

  private final Provider<Context> contextProvider;

  public RestModule_ProvidePicassoFactory(RestModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Picasso get() {
    // The context is fetched at each get() call, not when the factory is created.
    Picasso provided = module.providePicasso(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Picasso> create(RestModule module, Provider<Context> contextProvider) {
    return new RestModule_ProvidePicassoFactory(module, contextProvider);
  }
}
