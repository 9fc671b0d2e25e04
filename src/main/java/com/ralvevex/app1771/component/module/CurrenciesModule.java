/*
 * Binds one CurrenciesManager per component, built over the shared SharedPreferences;
 * AppConfigStorage also writes currencies through it.
 */
package com.ralvevex.app1771.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app1771.model.tool.CurrenciesManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class CurrenciesModule {

    @Provides
    @Singleton
    CurrenciesManager provideCurrenciesManager(SharedPreferences sharedPreferences) {
        return new CurrenciesManager(sharedPreferences);
    }

}
