/*
 * Supplies one RalveVexApi implementation, created by Retrofit from the interface using the
 * configured client and converters.
 */
package com.ralvevex.app1771.component.module;

import com.ralvevex.app1771.component.network.RalveVexApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module
public class ServerApiModule {

    @Provides
    @Singleton
    RalveVexApi providesRalveVexApi(Retrofit retrofit) {
        return retrofit.create(RalveVexApi.class);
    }

}
