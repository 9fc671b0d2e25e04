/*
 * Supplies one RequestManager per component, wrapping the RalveVexApi that Retrofit creates in
 * ServerApiModule.
 */
package com.ralvevex.app1771.component.module;

import com.ralvevex.app1771.component.network.RalveVexApi;
import com.ralvevex.app1771.component.network.RequestManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class RequestManagerModule {

    @Provides
    @Singleton
    RequestManager providesRequestManager(RalveVexApi api) {
        return new RequestManager(api);
    }

}
