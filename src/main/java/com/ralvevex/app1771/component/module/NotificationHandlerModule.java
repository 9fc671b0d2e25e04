/*
 * Supplies one NotificationHandler per component, built from the app Context, the shared
 * AppConfigStorage singleton and the injected Gson, so it reads the same cached configuration as
 * the rest of the app.
 */
package com.ralvevex.app1771.component.module;

import android.content.Context;

import com.ralvevex.app1771.component.AppConfigStorage;
import com.ralvevex.app1771.component.notification.NotificationHandler;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class NotificationHandlerModule {

    @Provides
    @Singleton
    NotificationHandler provideNotificationHandler(Context context, AppConfigStorage appConfigStorage,
                                                   Gson gson) {
        return new NotificationHandler(context, appConfigStorage, gson);
    }

}
