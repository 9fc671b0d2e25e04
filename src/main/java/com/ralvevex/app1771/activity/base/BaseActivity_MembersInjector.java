/*
 * Assigns BaseActivity's injected fields from one Provider per dependency. injectMembers first
 * runs the AppCompatActivity injector, then calls get() on each of the eight providers and writes
 * the result straight into the activity's package-private fields. The create factory and the
 * constructor build the same object. Whether repeated injections share instances depends on how
 * each provider is bound, not on this class.
 */
package com.ralvevex.app1771.activity.base;

import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app1771.component.AccountManager;
import com.ralvevex.app1771.component.AppConfigStorage;
import com.ralvevex.app1771.component.network.ImageDownloader;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.notification.NotificationHandler;
import com.ralvevex.app1771.component.stat.MarketingPopupConfig;
import com.ralvevex.app1771.model.tool.CurrenciesManager;
import com.ralvevex.app1771.model.tool.MyCartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Handles members declared on AppCompatActivity, so superclass injection happens before the
   * fields below.
   */
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<CurrenciesManager> mCurrenciesManagerProvider;
  private final Provider<MarketingPopupConfig> mMarketingPopupConfigProvider;
  private final Provider<NotificationHandler> mNotificationHandlerProvider;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<MyCartManager> mMyCartManagerProvider;
  private final Provider<AppConfigStorage> mAppConfigStorageProvider;

  public BaseActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<MyCartManager> mMyCartManagerProvider,
      Provider<AppConfigStorage> mAppConfigStorageProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider shows up
    // as a NullPointerException at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
    assert mCurrenciesManagerProvider != null;
    this.mCurrenciesManagerProvider = mCurrenciesManagerProvider;
    assert mMarketingPopupConfigProvider != null;
    this.mMarketingPopupConfigProvider = mMarketingPopupConfigProvider;
    assert mNotificationHandlerProvider != null;
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mMyCartManagerProvider != null;
    this.mMyCartManagerProvider = mMyCartManagerProvider;
    assert mAppConfigStorageProvider != null;
    this.mAppConfigStorageProvider = mAppConfigStorageProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Rejects null explicitly, so the failure names the cause instead of failing inside the
    // supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first, keeping the order base class before subclass.
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() afresh; a provider bound without scoping may hand each activity
    // its own instance.
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
    instance.mMarketingPopupConfig = mMarketingPopupConfigProvider.get();
    instance.mNotificationHandler = mNotificationHandlerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mMyCartManager = mMyCartManagerProvider.get();
    instance.mAppConfigStorage = mAppConfigStorageProvider.get();
  }

  /**
   * Static factory with the same parameter order as the constructor; it adds no checks of its own.
   */
  public static MembersInjector<BaseActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<MyCartManager> mMyCartManagerProvider,
      Provider<AppConfigStorage> mAppConfigStorageProvider) {  
      return new BaseActivity_MembersInjector(supertypeInjector, mAccountManagerProvider, mCurrenciesManagerProvider, mMarketingPopupConfigProvider, mNotificationHandlerProvider, mRequestManagerProvider, mImageDownloaderProvider, mMyCartManagerProvider, mAppConfigStorageProvider);
  }
}
