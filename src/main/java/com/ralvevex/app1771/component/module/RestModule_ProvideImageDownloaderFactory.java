/*
 * Produces an ImageDownloader on each get() by taking Picasso from its provider and passing it to
 * RestModule.provideImageDownloader, and refuses a null result; create() is a static shortcut for
 * the constructor.
 */
package com.ralvevex.app1771.component.module;

import com.ralvevex.app1771.component.network.ImageDownloader;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestModule_ProvideImageDownloaderFactory implements Factory<ImageDownloader> {
  private final RestModule module;

  private final Provider<Picasso> picassoProvider;

  public RestModule_ProvideImageDownloaderFactory(
      RestModule module, Provider<Picasso> picassoProvider) {
    assert module != null;
    this.module = module;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public ImageDownloader get() {
    // The module is asked again on each call, so each call yields a new wrapper around the
    // provided Picasso.
    ImageDownloader provided = module.provideImageDownloader(picassoProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ImageDownloader> create(
      RestModule module, Provider<Picasso> picassoProvider) {
    return new RestModule_ProvideImageDownloaderFactory(module, picassoProvider);
  }
}
