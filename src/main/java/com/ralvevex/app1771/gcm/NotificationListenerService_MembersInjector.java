/*
 * Fills the injected field of a NotificationListenerService. It first runs the injector for the
 * GcmListenerService supertype, then sets mNotificationHandler from its provider. Instances come
 * from create or the constructor, which both take the same two arguments.
 */
package com.ralvevex.app1771.gcm;

import com.ralvevex.app1771.component.notification.NotificationHandler;
import com.google.android.gms.gcm.GcmListenerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationListenerService_MembersInjector implements MembersInjector<NotificationListenerService> {
  private final MembersInjector<GcmListenerService> supertypeInjector;
  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  public NotificationListenerService_MembersInjector(MembersInjector<GcmListenerService> supertypeInjector, Provider<NotificationHandler> mNotificationHandlerProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later, when injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert mNotificationHandlerProvider != null;
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
  }

  @Override
  public void injectMembers(NotificationListenerService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so inherited members are set before this class's own
    // field.
    supertypeInjector.injectMembers(instance);
    // get is called on each injection, so whether services share one handler depends on how the
    // provider is scoped.
    instance.mNotificationHandler = mNotificationHandlerProvider.get();
  }

  public static MembersInjector<NotificationListenerService> create(MembersInjector<GcmListenerService> supertypeInjector, Provider<NotificationHandler> mNotificationHandlerProvider) {  
      return new NotificationListenerService_MembersInjector(supertypeInjector, mNotificationHandlerProvider);
  }
}
