/*
 * Builds the networking stack: a 10 MiB HTTP cache, a Gson with underscore field naming, an
 * OkHttpClient that adds headers and reports 401 responses, a Retrofit built on those, and a
 * separate Picasso with its own caches that backs ImageDownloader. Cache and AccountManager feed
 * the OkHttpClient, and Gson and OkHttpClient then feed Retrofit. Picasso gets its own
 * OkHttpClient, so image requests carry none of the added headers and trigger no unauthorized
 * event.
 */
package com.ralvevex.app1771.component.module;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.ralvevex.app1771.Configuration;
import com.ralvevex.app1771.component.AccountManager;
import com.ralvevex.app1771.component.network.ImageDownloader;
import com.ralvevex.app1771.component.network.RxErrorHandlingCallAdapterFactory;
import com.ralvevex.app1771.model.event.bus.UnauthorizedReceivedEvent;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.ServerUrlBuilder;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class RestModule {

    private static final String TAG = RestModule.class.getSimpleName();

    private static final String APP_ID_HEADER_NAME = "appId";
    private static final String VERSION_HEADER_NAME = "appVersion";
    private static final String AUTH_HEADER_NAME = "Authorization";
    /**
     * The trailing space separates the scheme word from the token in the Authorization value.
     */
    private static final String AUTH_PREFIX = "bearer ";

    @Provides
    @Singleton
    Cache provideOkHttpCache(Application application) {
        // 10 * 1024 * 1024 = 10,485,760 bytes of disk cache under the app cache directory.
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        return new Cache(application.getCacheDir(), cacheSize);
    }

    @Provides
    @Singleton
    Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Java field timeOffsetInHours maps to JSON key time_offset_in_hours; this Gson serves
        // Retrofit and AppConfigStorage, but not AccountManager's own Gson.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);

        return gsonBuilder.create();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(final AccountManager accountManager, Cache cache) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // Application interceptors run in the order they are added, so this one runs before the
        // version interceptor below.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();

                // Add authorizationHeader to each request
                if (accountManager.isTokenExist()) {
                    // The token is read on every request, so a newly stored token is used without
                    // rebuilding the client.
                    String authHeader = AUTH_PREFIX + accountManager.restoreToken();
                    // addHeader appends rather than replaces, so a request that already carries
                    // Authorization would send two values.
                    requestBuilder.addHeader(AUTH_HEADER_NAME, authHeader);
                }

                // Add appId to each request
                requestBuilder.addHeader(APP_ID_HEADER_NAME, String.valueOf(1771));

                Request request = requestBuilder.build();
                Response response = chain.proceed(request);
                // The 401 is announced on the default EventBus from the network thread, and the
                // response is still returned so the caller also sees the failure.
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    Logger.v(TAG, "Unauthorized request: " + request.url());
                    EventBus.getDefault().post(new UnauthorizedReceivedEvent());
                }

                return response;
            }
        });

        // It runs after the first interceptor, on the request that already carries the auth and
        // appId headers.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();

                // Add appVersion to each request
                requestBuilder.addHeader(VERSION_HEADER_NAME, "4.0.0");

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        // Each phase gets 60 seconds before the call fails with a timeout.
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);

        // Attaching the cache lets OkHttp answer cacheable GETs from disk according to the
        // response headers.
        return clientBuilder.cache(cache).build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        // Retrofit tries call adapter factories in the order added, so
        // RxErrorHandlingCallAdapterFactory gets the first chance to adapt Rx return types.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(Configuration.serverUrl("https://server.example/api/"))
                .client(okHttpClient)
                .build();
    }

    @Provides
    @Singleton
    Picasso providePicasso(Context context) {
        // 50 * 1024 * 1024 = 52,428,800 bytes, used both for the image disk cache and as the byte
        // limit of Picasso's memory LruCache.
        final int mbSize = 50 * 1024 * 1024;
        File cacheDirectory = new File(context.getCacheDir(), "image_cache");
        Cache cache = new Cache(cacheDirectory, mbSize);

        // This client has none of the API interceptors or timeouts and only adds the image disk
        // cache.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().cache(cache);
        return new Picasso.Builder(context)
                .memoryCache(new LruCache(mbSize))
                .downloader(new OkHttp3Downloader(clientBuilder.build()))
                .build();
    }

    @Provides
    @Singleton
    ImageDownloader provideImageDownloader(final Picasso picasso) {
        return new ImageDownloader() {
            @Override
            public void downloadArtyGeekImage(File localImage, int placeholderId, ImageView target) {
                // The File overload loads a local image, showing the placeholder until it is
                // decoded.
                picasso.load(localImage)
                        .placeholder(placeholderId)
                        .into(target);
            }

            @Override
            public void downloadArtyGeekImage(String imageName, int placeholderId, ImageView target) {
                // The image name is turned into a server URL by ServerUrlBuilder before loading.
                picasso.load(ServerUrlBuilder.imageUrl(imageName))
                        .placeholder(placeholderId)
                        .into(target);
            }

            @Override
            public void downloadArtyGeekImage(String imageName, int placeholderId, int errorResId, ImageView target) {
                // If loading fails, errorResId is shown instead of leaving the placeholder.
                picasso.load(ServerUrlBuilder.imageUrl(imageName))
                        .placeholder(placeholderId)
                        .error(errorResId)
                        .into(target);
            }

            @Override
            public void downloadResizedArtyGeekImage(String imageName, int placeholderId, int targetSize, ImageView target) {
                // Picasso requires a resize before centerCrop; the image is scaled to a targetSize
                // square and cropped to fill it.
                picasso.load(ServerUrlBuilder.imageUrl(imageName))
                        .placeholder(placeholderId)
                        .resize(targetSize, targetSize)
                        .centerCrop()
                        .into(target);
            }

            @Override
            public void prefetchArtyGeekImage(String imageName) {
                // fetch() downloads into the caches without a target, so a later load of the same
                // name can be served from cache.
                picasso.load(ServerUrlBuilder.imageUrl(imageName)).fetch();
            }
        };
    }

}
