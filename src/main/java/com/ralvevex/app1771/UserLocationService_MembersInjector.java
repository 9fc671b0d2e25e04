/*
 * Injects UserLocationService's dependencies: the superclass injector runs first, then
 * mRequestManager is set from its provider. The service calls this through the application
 * injector in its own onCreate.
 */
package com.ralvevex.app1771;

import android.app.Service;

import com.ralvevex.app1771.component.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserLocationService_MembersInjector implements MembersInjector<UserLocationService> {
  private final MembersInjector<Service> supertypeInjector;
  /**
   * get() is called on each injection, so each injected service gets whatever instance the
   * provider hands out.
   */
  private final Provider<RequestManager> mRequestManagerProvider;

  public UserLocationService_MembersInjector(
      MembersInjector<Service> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    // The asserts run only when assertions are enabled. Otherwise null arguments are stored and
    // fail only at injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(UserLocationService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<UserLocationService> create(
      MembersInjector<Service> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    return new UserLocationService_MembersInjector(supertypeInjector, mRequestManagerProvider);
  }
}
