/*
 * Sets the two injected fields of a RegistrationIntentService. It runs the IntentService supertype
 * injector first, then fills mRequestManager and mAccountManager from their providers, in that
 * order. injectMembers throws NullPointerException for a null instance rather than skipping it,
 * and create is a static factory that does the same as the constructor.
 */
package com.ralvevex.app1771.gcm;

import android.app.IntentService;

import com.ralvevex.app1771.component.AccountManager;
import com.ralvevex.app1771.component.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationIntentService_MembersInjector implements MembersInjector<RegistrationIntentService> {
  private final MembersInjector<IntentService> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<AccountManager> mAccountManagerProvider;

  public RegistrationIntentService_MembersInjector(MembersInjector<IntentService> supertypeInjector, Provider<RequestManager> mRequestManagerProvider, Provider<AccountManager> mAccountManagerProvider) {  
    // These checks happen only with Java assertions enabled; without them a null provider is kept
    // and fails on the first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;  
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
  }

  @Override
  public void injectMembers(RegistrationIntentService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Both providers are asked again on each injection, so every service instance gets whatever
    // its provider returns at that moment.
    instance.mRequestManager = mRequestManagerProvider.get();  
    instance.mAccountManager = mAccountManagerProvider.get();
  }

  public static MembersInjector<RegistrationIntentService> create(MembersInjector<IntentService> supertypeInjector, Provider<RequestManager> mRequestManagerProvider, Provider<AccountManager> mAccountManagerProvider) {  
      return new RegistrationIntentService_MembersInjector(supertypeInjector, mRequestManagerProvider, mAccountManagerProvider);
  }
}
