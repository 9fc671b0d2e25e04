/*
 * Builds the dependency injector once, when the application process starts, and hands it to
 * components that inject themselves, such as the location service.
 */
package com.ralvevex.app1771;

import android.app.Application;

import com.ralvevex.app1771.component.DaggerInjector;
import com.ralvevex.app1771.component.Injector;
import com.ralvevex.app1771.component.module.AppModule;

public class MainApplication extends Application {

    private Injector mInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        mInjector = DaggerInjector.builder()
                .appModule(new AppModule(this))
                .build();
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public Injector getInjector() {
        return mInjector;
    }
}
