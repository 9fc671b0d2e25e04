/*
 * Supplies one MyCartManager per component, built over the same default SharedPreferences that the
 * other storage modules use.
 */
package com.ralvevex.app1771.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app1771.model.tool.MyCartManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class MyCartManagerModule {

    @Provides
    @Singleton
    MyCartManager provideMyCartManager(SharedPreferences sharedPreferences) {
        return new MyCartManager(sharedPreferences);
    }

}
