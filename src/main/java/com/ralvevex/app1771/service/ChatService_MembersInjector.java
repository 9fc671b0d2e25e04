/*
 * Fills the two injected fields of a ChatService. It first lets the Service-level injector handle
 * inherited members and then sets mAccountManager and mNotificationHandler from their providers.
 * Providers are queried on every injectMembers call, so whether instances are shared depends on
 * how each provider is scoped. The constructor checks its arguments only with assert, which does
 * nothing unless assertions are enabled, while a null service passed to injectMembers always
 * throws a NullPointerException.
 */
package com.ralvevex.app1771.service;

import android.app.Service;

import com.ralvevex.app1771.component.AccountManager;
import com.ralvevex.app1771.component.notification.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatService_MembersInjector implements MembersInjector<ChatService> {
  private final MembersInjector<Service> supertypeInjector;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<NotificationHandler> mNotificationHandlerProvider;
  
  public ChatService_MembersInjector(
      MembersInjector<Service> supertypeInjector, 
      Provider<AccountManager> mAccountManagerProvider, 
      Provider<NotificationHandler> mNotificationHandlerProvider) {    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
    assert mNotificationHandlerProvider != null;
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
  }

  @Override
  public void injectMembers(ChatService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first so any members declared on Service are set before this class's own
    // fields.
    supertypeInjector.injectMembers(instance);
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mNotificationHandler = mNotificationHandlerProvider.get();
  }

  public static MembersInjector<ChatService> create(
      MembersInjector<Service> supertypeInjector, 
      Provider<AccountManager> mAccountManagerProvider, 
      Provider<NotificationHandler> mNotificationHandlerProvider) {  
      return new ChatService_MembersInjector(supertypeInjector, mAccountManagerProvider, mNotificationHandlerProvider);
  }
}
