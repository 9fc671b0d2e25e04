/*
 * Base activity that gets its shared components injected in onCreate and hands them out through
 * the BaseContract getters. Its context is wrapped by Calligraphy before anything else is
 * attached. Each stretch between onResume and onPause is timed, and the time is added to a running
 * total in MarketingPopupConfig. The currency and user-id getters first ask AccountManager whether
 * an account exists. The template and brand-colour getters read the stored AppBrand and fall back
 * to defaults when it is absent.
 */
package com.ralvevex.app1771.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindColor;

import com.ralvevex.app1771.MainApplication;
import com.ralvevex.app1771.R;
import com.ralvevex.app1771.component.AccountManager;
import com.ralvevex.app1771.component.AppConfigStorage;
import com.ralvevex.app1771.component.network.ImageDownloader;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.notification.NotificationHandler;
import com.ralvevex.app1771.component.stat.MarketingPopupConfig;
import com.ralvevex.app1771.model.settings.AppBrand;
import com.ralvevex.app1771.model.settings.Currency;
import com.ralvevex.app1771.model.template.AbstractTemplate;
import com.ralvevex.app1771.model.template.TemplateFactory;
import com.ralvevex.app1771.model.tool.CurrenciesManager;
import com.ralvevex.app1771.model.tool.MyCartManager;
import com.ralvevex.app1771.util.Logger;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 The class should be used in case the components listed here are needed
 */
public class BaseActivity extends AppCompatActivity implements BaseContract {

    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Injected fields are package-private so the injector in this package can assign them; they
     * stay null until onCreate runs the injector.
     */
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    AccountManager mAccountManager;
    @Inject
    CurrenciesManager mCurrenciesManager;
    @Inject
    MarketingPopupConfig mMarketingPopupConfig;
    @Inject
    NotificationHandler mNotificationHandler;
    @Inject
    RequestManager mRequestManager;
    @Inject
    MyCartManager mMyCartManager;

    /**
     * Set by BaseActivity_ViewBinding from R.color.colorPrimary; it keeps the int default 0 until
     * that binding is created.
     */
    @BindColor(R.color.colorPrimary) int mPrimaryColor;

    /**
     * Written in onResume and read in onPause, so each measured duration covers one visible
     * stretch.
     */
    private long mSessionStartTime;
    @Inject
    AppConfigStorage mAppConfigStorage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs after super.onCreate returns, so a subclass sees the components only
        // after its own super.onCreate call.
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");

        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        mSessionStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");

        long sessionEndTime = System.currentTimeMillis();
        // For example, resuming at 10000 ms and pausing at 25500 ms gives 15500 ms, which is
        // logged as 15.5 sec.
        long sessionDuration = sessionEndTime - mSessionStartTime;
        Logger.v(TAG, "onPause, sessionDuration " + sessionDuration / 1000f + " sec");

        // The duration is accumulated in MarketingPopupConfig rather than stored here, so the
        // total outlives this activity.
        mMarketingPopupConfig.increaseTillShareDuration(sessionDuration);
        Logger.v(TAG, "onPause, tillShareSessionDuration " + mMarketingPopupConfig.tillShareSessionDuration() /1000f + " sec");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to every view inflated
        // through this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public AppConfigStorage appConfigStorage() {
        return mAppConfigStorage;
    }

    @Override
    public AccountManager getAccountManager() {
        return mAccountManager;
    }

    @Override
    public CurrenciesManager getCurrenciesManager() {
        return mCurrenciesManager;
    }

    @Override
    public Currency getCurrency() {
        // With an account, the currency id stored in the restored account's settings is looked up;
        // without one, the manager's default currency is returned.
        return mAccountManager.isAccountExist()
                ? mCurrenciesManager.findById(mAccountManager.restoreAccount().settings().currencyId())
                : mCurrenciesManager.getDefault();
    }

    @Override
    public MarketingPopupConfig getMarketingPopupConfig() {
        return mMarketingPopupConfig;
    }

    @Override
    public NotificationHandler getNotificationHandler() {
        return mNotificationHandler;
    }

    @Override
    public RequestManager getRequestManager() {
        return mRequestManager;
    }

    @Override
    public MyCartManager getMyCartManager() {
        return mMyCartManager;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public Integer getLoggedUserId() {
        // Boxed Integer, so "no account" can be reported as null instead of a sentinel id.
        return mAccountManager.isAccountExist() ? mAccountManager.restoreAccount().id() : null;
    }

    @Override
    public AbstractTemplate getTemplate() {
        // A new template is built from the stored brand's template type on every call. With no
        // brand stored, the default template is used, as getBrandColor falls back to colorPrimary.
        AppBrand appBrand = mAppConfigStorage.appBrand();
        return TemplateFactory.create(appBrand != null ? appBrand.templateType() : AppBrand.Template.DEFAULT);
    }

    @Override
    public int getBrandColor() {
        Logger.v(TAG, "getBrandColor");
        AppBrand appBrand = mAppConfigStorage.appBrand();
        // Falls back to colorPrimary when no brand is stored or its colour could not be parsed.
        return appBrand != null && appBrand.parsedColor() != null ?
                appBrand.parsedColor() : mPrimaryColor;
    }

}
