/*
 * Shows the splash screen while the presenter asks for permissions, fetches and checks the app
 * configuration and downloads brand images, then moves on to the menu or the block screen. The
 * activity creates a SplashPresenter in onCreate and passes it permission results, pull-to-refresh
 * and destruction. The presenter calls back through the SplashContract.View methods to show
 * progress and toasts, set the font, start the location service and navigate. While the activity
 * is started, an event bus subscription lets a ShowBlockScreenEvent replace the splash with the
 * block screen.
 */
package com.ralvevex.app1771.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.UserLocationService;
import com.ralvevex.app1771.activity.BlockScreenActivity;
import com.ralvevex.app1771.activity.base.BaseActivity;
import com.ralvevex.app1771.activity.menu.MenuActivity;
import com.ralvevex.app1771.model.event.bus.ShowBlockScreenEvent;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SplashActivity extends BaseActivity implements SplashContract.View {
    private static final String TAG = SplashActivity.class.getSimpleName();

    //ms
    private static final int SPLASH_DURATION_MIN_MS = 1000;

    //milliseconds
    private long mViewShownTime;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.progress_bar)
    CircularProgressView mProgressView;

    private SplashContract.Presenter mPresenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        Logger.v(TAG, "onCreate");

        // The presenter must exist before the first config attempt, and onRefresh and the
        // permission callback rely on it.
        mPresenter = new SplashPresenter(this);
        // Begins the permission request; the config request follows whether the permissions are
        // granted or denied.
        mPresenter.attemptRequestAppConfig(this);
        mRefreshLayout.setColorSchemeColors(getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // Registering in onStart and unregistering in onStop means block screen events reach this
        // activity only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        mViewShownTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Stops the pull-to-refresh spinner and its animation when the screen leaves the
        // foreground.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult");
        // Passes the result on so the PermissionHelper built in attemptRequestAppConfig can call
        // its granted or denied listener.
        mPresenter.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.v(TAG, "onDestroy");
        // Cancels the config and image requests that are still pending, so their callbacks stop
        // driving this view.
        mPresenter.onDestroy();
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // A pull-to-refresh repeats the whole sequence: a new permission request, then the config
        // request.
        mPresenter.attemptRequestAppConfig(this);
    }

    @Subscribe
    public void onShowBlockScreenReceived(ShowBlockScreenEvent event) {
        Logger.v(TAG, "onShowBlockScreenReceived");
        // Finishing first takes the splash off the back stack, so going back from the block screen
        // does not return here.
        finish();
        BlockScreenActivity.start(this);
    }

    @Override
    public void showProgress(int progressColor) {
        Logger.v(TAG, "showProgress");
        mProgressView.setVisibility(View.VISIBLE);
        mProgressView.setColor(progressColor);
    }

    @Override
    public void showToast(String message) {
        Logger.v(TAG, "showToast, " + message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorToast(@StringRes Integer serverErrorId, String serverErrorMsg) {
        Logger.v(TAG, "showErrorToast");
        ErrorHelper.showToast(this, serverErrorId, serverErrorMsg);
    }

    @Override
    public void cancelRefreshing() {
        Logger.v(TAG, "cancelRefreshing");
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setDefaultFont(String fontName) {
        Logger.v(TAG, "setDefaultFont, " + fontName);
        // A null or empty font name leaves the current Calligraphy default in place.
        if (fontName != null && !fontName.isEmpty()) {
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath(fontName)
                    .setFontAttrId(R.attr.fontPath)
                    .build());
        }
    }

    @Override
    public void startUserLocationService() {
        Logger.v(TAG, "startUserLocationService");
        startService(new Intent(this, UserLocationService.class));
    }

    @Override
    public void startMenuActivity() {
        Logger.v(TAG, "startMenuActivity");
        // For example, if the presenter is ready 300 ms after onResume, the menu opens after a
        // further 700 ms; if it is ready at 1500 ms, the menu opens at once.
        long expiredTime = System.currentTimeMillis() - mViewShownTime;
        if (expiredTime < SPLASH_DURATION_MIN_MS) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MenuActivity.start(SplashActivity.this);
                    finish();
                }
            }, SPLASH_DURATION_MIN_MS - expiredTime);
        } else {
            MenuActivity.start(SplashActivity.this);
            finish();
        }
    }
}
