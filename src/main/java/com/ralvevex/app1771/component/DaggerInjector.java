/*
 * Builds and holds the app's object graph for the five injection targets declared by Injector.
 * Builder gathers one instance of each module and creates a default for every module except
 * AppModule, which the caller must supply. build() hands the builder to the private constructor,
 * which wires the module factories into caching providers in dependency order. Each inject call
 * runs that target's members injector, which pulls values from those shared providers. As a
 * result, every target and every call receives the same single instance of each provided type for
 * the life of this injector.
 */
package com.ralvevex.app1771.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralvevex.app1771.UserLocationService;
import com.ralvevex.app1771.UserLocationService_MembersInjector;
import com.ralvevex.app1771.activity.base.BaseActivity;
import com.ralvevex.app1771.activity.base.BaseActivity_MembersInjector;
import com.ralvevex.app1771.component.module.AccountManagerModule;
import com.ralvevex.app1771.component.module.AccountManagerModule_ProvideAccountManagerFactory;
import com.ralvevex.app1771.component.module.AppConfigStorageModule;
import com.ralvevex.app1771.component.module.AppConfigStorageModule_ProvideAppConfigStorageFactory;
import com.ralvevex.app1771.component.module.AppModule;
import com.ralvevex.app1771.component.module.AppModule_ProvidesApplicationContextFactory;
import com.ralvevex.app1771.component.module.AppModule_ProvidesApplicationFactory;
import com.ralvevex.app1771.component.module.CurrenciesModule;
import com.ralvevex.app1771.component.module.CurrenciesModule_ProvideCurrenciesManagerFactory;
import com.ralvevex.app1771.component.module.MarketingPopupConfigModule;
import com.ralvevex.app1771.component.module.MarketingPopupConfigModule_ProvideSharePopupConfigFactory;
import com.ralvevex.app1771.component.module.MyCartManagerModule;
import com.ralvevex.app1771.component.module.MyCartManagerModule_ProvideMyCartManagerFactory;
import com.ralvevex.app1771.component.module.NotificationHandlerModule;
import com.ralvevex.app1771.component.module.NotificationHandlerModule_ProvideNotificationHandlerFactory;
import com.ralvevex.app1771.component.module.RequestManagerModule;
import com.ralvevex.app1771.component.module.RequestManagerModule_ProvidesRequestManagerFactory;
import com.ralvevex.app1771.component.module.RestModule;
import com.ralvevex.app1771.component.module.RestModule_ProvideGsonFactory;
import com.ralvevex.app1771.component.module.RestModule_ProvideImageDownloaderFactory;
import com.ralvevex.app1771.component.module.RestModule_ProvideOkHttpCacheFactory;
import com.ralvevex.app1771.component.module.RestModule_ProvideOkHttpClientFactory;
import com.ralvevex.app1771.component.module.RestModule_ProvidePicassoFactory;
import com.ralvevex.app1771.component.module.RestModule_ProvideRetrofitFactory;
import com.ralvevex.app1771.component.module.ServerApiModule;
import com.ralvevex.app1771.component.module.ServerApiModule_ProvidesRalveVexApiFactory;
import com.ralvevex.app1771.component.module.SharedPreferencesModule;
import com.ralvevex.app1771.component.module.SharedPreferencesModule_ProvideSharedPreferencesFactory;
import com.ralvevex.app1771.component.network.RalveVexApi;
import com.ralvevex.app1771.component.network.ImageDownloader;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.notification.NotificationHandler;
import com.ralvevex.app1771.component.stat.MarketingPopupConfig;
import com.ralvevex.app1771.gcm.NotificationListenerService;
import com.ralvevex.app1771.gcm.NotificationListenerService_MembersInjector;
import com.ralvevex.app1771.gcm.RegistrationIntentService;
import com.ralvevex.app1771.gcm.RegistrationIntentService_MembersInjector;
import com.ralvevex.app1771.model.tool.CurrenciesManager;
import com.ralvevex.app1771.model.tool.MyCartManager;
import com.ralvevex.app1771.service.ChatService;
import com.ralvevex.app1771.service.ChatService_MembersInjector;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerInjector implements Injector {
  /**
   * One members injector per target type. All are created at the end of initialize from the
   * providers below and reused on every inject call.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  
  private MembersInjector<RegistrationIntentService> registrationIntentServiceMembersInjector;
  
  private MembersInjector<UserLocationService> userLocationServiceMembersInjector;
  
  private MembersInjector<ChatService> chatServiceMembersInjector;
  
  private MembersInjector<NotificationListenerService> notificationListenerServiceMembersInjector;
  
  /**
   * Each provider wraps a module factory in a ScopedProvider, which calls the factory on its first
   * get and returns that cached instance afterwards. These fields therefore hold one lazily
   * created object per type.
   */
  private Provider<Application> providesApplicationProvider;
  
  private Provider<SharedPreferences> provideSharedPreferencesProvider;
  
  private Provider<AccountManager> provideAccountManagerProvider;
  
  private Provider<CurrenciesManager> provideCurrenciesManagerProvider;
  
  private Provider<MarketingPopupConfig> provideSharePopupConfigProvider;
  
  private Provider<Context> providesApplicationContextProvider;
  
  private Provider<Gson> provideGsonProvider;
  
  private Provider<AppConfigStorage> provideAppConfigStorageProvider;
  
  private Provider<NotificationHandler> provideNotificationHandlerProvider;
  
  private Provider<Cache> provideOkHttpCacheProvider;
  
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  
  private Provider<Retrofit> provideRetrofitProvider;
  
  private Provider<RalveVexApi> providesRalveVexApiProvider;
  
  private Provider<RequestManager> providesRequestManagerProvider;
  
  private Provider<Picasso> providePicassoProvider;
  
  private Provider<ImageDownloader> provideImageDownloaderProvider;
  
  private Provider<MyCartManager> provideMyCartManagerProvider;
  
  /**
   * Private, so instances come only from Builder.build, which has already filled in every module
   * before this runs. The assert only fires when assertions are enabled.
   */
  private DaggerInjector(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  /**
   * Entry point for callers: set at least appModule on the returned builder, then call build.
   */
  public static Builder builder() {  
    return new Builder();
  }
  
  /**
   * Order matters here because each provider is passed as an argument to later factories. A
   * provider must be assigned before any line that uses it, or that factory would receive a null
   * field. No object is created in this method; a factory only runs when its provider's get is
   * first called. For example, the network chain runs Application, then Cache, then OkHttpClient
   * (which also needs AccountManager), then Retrofit (which also needs Gson), then RalveVexApi,
   * then RequestManager.
   */
  private void initialize(final Builder builder) {  
    this.providesApplicationProvider = ScopedProvider.create(AppModule_ProvidesApplicationFactory.create(builder.appModule));
    // This one SharedPreferences instance, built from the Application, is shared by the account,
    // currency, popup config, app config storage and cart providers below.
    this.provideSharedPreferencesProvider = ScopedProvider.create(SharedPreferencesModule_ProvideSharedPreferencesFactory.create(builder.sharedPreferencesModule, providesApplicationProvider));
    this.provideAccountManagerProvider = ScopedProvider.create(AccountManagerModule_ProvideAccountManagerFactory.create(builder.accountManagerModule, provideSharedPreferencesProvider));
    this.provideCurrenciesManagerProvider = ScopedProvider.create(CurrenciesModule_ProvideCurrenciesManagerFactory.create(builder.currenciesModule, provideSharedPreferencesProvider));
    this.provideSharePopupConfigProvider = ScopedProvider.create(MarketingPopupConfigModule_ProvideSharePopupConfigFactory.create(builder.marketingPopupConfigModule, provideSharedPreferencesProvider));
    // Built from the same appModule as providesApplicationProvider but kept as a separate
    // provider. The notification handler and Picasso depend on the context, while preferences and
    // the HTTP cache depend on the Application.
    this.providesApplicationContextProvider = ScopedProvider.create(AppModule_ProvidesApplicationContextFactory.create(builder.appModule));
    // A single Gson instance is shared by app config storage, the notification handler and
    // Retrofit, so all three parse with the same object.
    this.provideGsonProvider = ScopedProvider.create(RestModule_ProvideGsonFactory.create(builder.restModule));
    this.provideAppConfigStorageProvider = ScopedProvider.create(AppConfigStorageModule_ProvideAppConfigStorageFactory.create(builder.appConfigStorageModule, provideSharedPreferencesProvider, provideGsonProvider, provideCurrenciesManagerProvider));
    // The notification handler needs app config storage, which in turn needs preferences, Gson and
    // the currencies manager. Its first get therefore creates all of those that do not exist yet.
    this.provideNotificationHandlerProvider = ScopedProvider.create(NotificationHandlerModule_ProvideNotificationHandlerFactory.create(builder.notificationHandlerModule, providesApplicationContextProvider, provideAppConfigStorageProvider, provideGsonProvider));
    this.provideOkHttpCacheProvider = ScopedProvider.create(RestModule_ProvideOkHttpCacheFactory.create(builder.restModule, providesApplicationProvider));
    // The HTTP client depends on the account manager as well as the cache. Creating the first
    // client therefore also creates the account manager and the shared preferences.
    this.provideOkHttpClientProvider = ScopedProvider.create(RestModule_ProvideOkHttpClientFactory.create(builder.restModule, provideAccountManagerProvider, provideOkHttpCacheProvider));
    this.provideRetrofitProvider = ScopedProvider.create(RestModule_ProvideRetrofitFactory.create(builder.restModule, provideGsonProvider, provideOkHttpClientProvider));
    // The API object comes from the cached Retrofit, and the request manager wraps it.
    // BaseActivity, RegistrationIntentService and UserLocationService all receive this one request
    // manager.
    this.providesRalveVexApiProvider = ScopedProvider.create(ServerApiModule_ProvidesRalveVexApiFactory.create(builder.serverApiModule, provideRetrofitProvider));
    this.providesRequestManagerProvider = ScopedProvider.create(RequestManagerModule_ProvidesRequestManagerFactory.create(builder.requestManagerModule, providesRalveVexApiProvider));
    // Picasso and the image downloader form a separate chain rooted at the application context.
    // Nothing in the HTTP client chain above feeds into it.
    this.providePicassoProvider = ScopedProvider.create(RestModule_ProvidePicassoFactory.create(builder.restModule, providesApplicationContextProvider));
    this.provideImageDownloaderProvider = ScopedProvider.create(RestModule_ProvideImageDownloaderFactory.create(builder.restModule, providePicassoProvider));
    this.provideMyCartManagerProvider = ScopedProvider.create(MyCartManagerModule_ProvideMyCartManagerFactory.create(builder.myCartManagerModule, provideSharedPreferencesProvider));
    // Each members injector gets a no-op injector for its supertype, so only the providers listed
    // on its line supply values. BaseActivity takes eight of the cached providers, so the first
    // activity injected triggers creation of most of the graph.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(MembersInjectors.noOp(), provideAccountManagerProvider, provideCurrenciesManagerProvider, provideSharePopupConfigProvider, provideNotificationHandlerProvider, providesRequestManagerProvider, provideImageDownloaderProvider, provideMyCartManagerProvider, provideAppConfigStorageProvider);
    this.registrationIntentServiceMembersInjector = RegistrationIntentService_MembersInjector.create(MembersInjectors.noOp(), providesRequestManagerProvider, provideAccountManagerProvider);
    this.userLocationServiceMembersInjector = UserLocationService_MembersInjector.create(MembersInjectors.noOp(), providesRequestManagerProvider);
    // ChatService takes the account manager and the notification handler. Injecting it also
    // builds, on first use, the app config storage, Gson and currencies manager that the handler
    // depends on.
    this.chatServiceMembersInjector = ChatService_MembersInjector.create(MembersInjectors.noOp(), provideAccountManagerProvider, provideNotificationHandlerProvider);
    this.notificationListenerServiceMembersInjector = NotificationListenerService_MembersInjector.create(MembersInjectors.noOp(), provideNotificationHandlerProvider);
  }
  
  @Override
  public void inject(BaseActivity baseActivity) {  
    baseActivityMembersInjector.injectMembers(baseActivity);
  }
  
  @Override
  public void inject(RegistrationIntentService registrationIntentService) {  
    registrationIntentServiceMembersInjector.injectMembers(registrationIntentService);
  }
  
  @Override
  public void inject(UserLocationService userLocationService) {  
    userLocationServiceMembersInjector.injectMembers(userLocationService);
  }
  
  @Override
  public void inject(ChatService chatService) {  
    chatServiceMembersInjector.injectMembers(chatService);
  }
  
  @Override
  public void inject(NotificationListenerService notificationListenerService) {  
    notificationListenerServiceMembersInjector.injectMembers(notificationListenerService);
  }
  
  /**
   * Collects module instances. Each setter rejects null with a NullPointerException and returns
   * the builder for chaining, and any module left unset is replaced in build by a new default
   * instance.
   */
  public static final class Builder {
    private AccountManagerModule accountManagerModule;
    
    private MarketingPopupConfigModule marketingPopupConfigModule;
    
    private AppModule appModule;
    
    private AppConfigStorageModule appConfigStorageModule;
    
    private RequestManagerModule requestManagerModule;
    
    private RestModule restModule;
    
    private ServerApiModule serverApiModule;
    
    private SharedPreferencesModule sharedPreferencesModule;
    
    private MyCartManagerModule myCartManagerModule;
    
    private CurrenciesModule currenciesModule;
    
    private NotificationHandlerModule notificationHandlerModule;
    
    private Builder() {  
    }
    
    /**
     * Fills every unset module with a no-argument instance and throws IllegalStateException if
     * appModule was never set, since it has no default. Calling build twice on one builder yields
     * two injectors that share the same module objects but hold separate cached providers, so each
     * has its own singletons.
     */
    public Injector build() {  
      if (accountManagerModule == null) {
        this.accountManagerModule = new AccountManagerModule();
      }
      if (marketingPopupConfigModule == null) {
        this.marketingPopupConfigModule = new MarketingPopupConfigModule();
      }
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (appConfigStorageModule == null) {
        this.appConfigStorageModule = new AppConfigStorageModule();
      }
      if (requestManagerModule == null) {
        this.requestManagerModule = new RequestManagerModule();
      }
      if (restModule == null) {
        this.restModule = new RestModule();
      }
      if (serverApiModule == null) {
        this.serverApiModule = new ServerApiModule();
      }
      if (sharedPreferencesModule == null) {
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      if (myCartManagerModule == null) {
        this.myCartManagerModule = new MyCartManagerModule();
      }
      if (currenciesModule == null) {
        this.currenciesModule = new CurrenciesModule();
      }
      if (notificationHandlerModule == null) {
        this.notificationHandlerModule = new NotificationHandlerModule();
      }
      return new DaggerInjector(this);
    }
    
    public Builder accountManagerModule(AccountManagerModule accountManagerModule) {  
      if (accountManagerModule == null) {
        throw new NullPointerException("accountManagerModule");
      }
      this.accountManagerModule = accountManagerModule;
      return this;
    }
    
    public Builder marketingPopupConfigModule(MarketingPopupConfigModule marketingPopupConfigModule) {  
      if (marketingPopupConfigModule == null) {
        throw new NullPointerException("marketingPopupConfigModule");
      }
      this.marketingPopupConfigModule = marketingPopupConfigModule;
      return this;
    }
    
    /**
     * The one required module. It is the sole source of the Application and the application
     * context that preferences, the HTTP cache, the notification handler and Picasso depend on.
     */
    public Builder appModule(AppModule appModule) {  
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
    
    public Builder appConfigStorageModule(AppConfigStorageModule appConfigStorageModule) {  
      if (appConfigStorageModule == null) {
        throw new NullPointerException("appConfigStorageModule");
      }
      this.appConfigStorageModule = appConfigStorageModule;
      return this;
    }
    
    public Builder requestManagerModule(RequestManagerModule requestManagerModule) {  
      if (requestManagerModule == null) {
        throw new NullPointerException("requestManagerModule");
      }
      this.requestManagerModule = requestManagerModule;
      return this;
    }
    
    public Builder restModule(RestModule restModule) {  
      if (restModule == null) {
        throw new NullPointerException("restModule");
      }
      this.restModule = restModule;
      return this;
    }
    
    public Builder serverApiModule(ServerApiModule serverApiModule) {  
      if (serverApiModule == null) {
        throw new NullPointerException("serverApiModule");
      }
      this.serverApiModule = serverApiModule;
      return this;
    }
    
    public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {  
      if (sharedPreferencesModule == null) {
        throw new NullPointerException("sharedPreferencesModule");
      }
      this.sharedPreferencesModule = sharedPreferencesModule;
      return this;
    }
    
    public Builder myCartManagerModule(MyCartManagerModule myCartManagerModule) {  
      if (myCartManagerModule == null) {
        throw new NullPointerException("myCartManagerModule");
      }
      this.myCartManagerModule = myCartManagerModule;
      return this;
    }
    
    public Builder currenciesModule(CurrenciesModule currenciesModule) {  
      if (currenciesModule == null) {
        throw new NullPointerException("currenciesModule");
      }
      this.currenciesModule = currenciesModule;
      return this;
    }
    
    public Builder notificationHandlerModule(NotificationHandlerModule notificationHandlerModule) {  
      if (notificationHandlerModule == null) {
        throw new NullPointerException("notificationHandlerModule");
      }
      this.notificationHandlerModule = notificationHandlerModule;
      return this;
    }
  }
}
