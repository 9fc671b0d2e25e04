/*
 * Runs the app's main drawer screen. onCreate applies the locale through MenuPresenter before
 * inflating, builds NavigationControllerImpl from the bound views, and only on first creation
 * opens the first navigation item and handles the launch intent. It then restores the cart, builds
 * the drawer and registers for push and chat. EventBus registration spans onStart to onStop, and
 * at most one PermissionHelper waits for a permission result.
 */
package com.ralvevex.app1771.activity.menu;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.BlockScreenActivity;
import com.ralvevex.app1771.activity.base.BaseActivity;
import com.ralvevex.app1771.gcm.RegistrationIntentServiceRunner;
import com.ralvevex.app1771.model.event.bus.ShowBlockScreenEvent;
import com.ralvevex.app1771.model.event.bus.UnauthorizedReceivedEvent;
import com.ralvevex.app1771.model.settings.NavigationItem;
import com.ralvevex.app1771.service.ChatService;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.SoftKeyboardUtils;
import com.ralvevex.app1771.util.permission.PermissionHelper;
import com.ralvevex.app1771.view.dialog.ShareDialogHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuActivity extends BaseActivity implements MenuContract.View {

    private static final String TAG = MenuActivity.class.getSimpleName();

    @BindView(R.id.menu_activity_root) DrawerLayout mDrawer;
    @BindView(R.id.drawer_container) RelativeLayout mDrawerContainer;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.status_bar) View mStatusBar;

    private NavigationControllerImpl mNavigationController;
    private MenuContract.Presenter mPresenter;
    private CartIconHelper mCartIconHelper;
    
    private PermissionHelper mPermissionHelper;

    public static void start(Context context) {
        Intent menuIntent = new Intent(context, MenuActivity.class);
        context.startActivity(menuIntent);
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // The locale is set before setContentView so that strings loaded during inflation already
        // use the chosen language.
        mPresenter = new MenuPresenter(this);
        mPresenter.setAppLocale(this.getBaseContext());
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);
        mCartIconHelper = new CartIconHelper(this);
        SoftKeyboardUtils.setInputHiddenAdjPan(this);
        setSupportActionBar(mToolbar);
        // Needs the bound drawer and toolbar, so it must follow ButterKnife.bind. The drawer
        // initializer below reads it back through getNavigationController.
        mNavigationController = new NavigationControllerImpl(this, mDrawer, mToolbar);
        getTemplate().initToolbarStyle(this, mToolbar, getBrandColor());
        // The landing runnable and the launch intent are not replayed when the activity is
        // recreated.
        if (savedInstanceState == null) {
            Logger.v(TAG, "onCreate, first time");
            List<NavigationItem> navigationItems = appConfigStorage().navigationItems();
            // The first navigation item is the landing screen and opens without a back stack
            // entry. An empty list would throw IndexOutOfBoundsException here.
            Runnable landingFragment = mNavigationController.getDrawerRunnables(navigationItems.get(0).type(), false);
            landingFragment.run();
            // Runs after the landing runnable, so any notification target opens once the landing
            // screen exists.
            mNavigationController.handleNotificationIntent(getIntent());
        } else {
            Logger.v(TAG, "onCreate, activity recreated");
        }
        // Restores what onSaveInstanceState stored with saveState, and also runs on first
        // creation.
        getMyCartManager().restoreState();
        NavigationDrawerInitializer.init(this, mDrawer, mDrawerContainer);
        initTaskAndStatusBarColors();
        onRegisterDeviceToken();
    }

    private void initTaskAndStatusBarColors() {
        Logger.v(TAG, "initTaskAndStatusBarColors");
        // TaskDescription and setTaskDescription need API 21. On older releases neither the
        // recents header nor the status bar view is tinted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager.TaskDescription taskDescription =
                    new ActivityManager.TaskDescription(null, null, getBrandColor());
            setTaskDescription(taskDescription);
            mStatusBar.setBackgroundColor(getBrandColor());
        }
    }

    public static Bundle createNotificationExtras(int type, String androidDeepLink, String identifier) {
        return NavigationControllerImpl.createNotificationExtras(type, androidDeepLink, identifier);
    }

    /**
     * A new intent delivered to the running activity gets the same notification handling.
     * setIntent is not called, so getIntent still returns the first intent.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mNavigationController.handleNotificationIntent(intent);
    }

    @Override
    public void onRegisterDeviceToken() {
        Logger.v(TAG, "onRegisterDeviceToken");
        RegistrationIntentServiceRunner.tryRun(this);
        ChatService.tryConnect(this);
    }

    @Override
    public void onUnregisterDeviceToken() {
        Logger.v(TAG, "onUnregisterDeviceToken");
        mPresenter.requestUnregisterDeviceToken(getContentResolver());
        ChatService.disconnect(this);
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.v(TAG, "onSaveInstanceState");
        getMyCartManager().saveState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        ChatService.tryConnect(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        attemptShowShareDialog();
        mNavigationController.updateMenuState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedReceived(UnauthorizedReceivedEvent event) {
        Logger.v(TAG, "onUnauthorizedReceived");
        ChatService.disconnect(this);
        mNavigationController.onUnauthorizedReceived();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBlockScreenReceived(ShowBlockScreenEvent event) {
        Logger.v(TAG, "onShowBlockScreenReceived");
        // finish comes first so that this activity leaves the back stack and back from the block
        // screen does not return here.
        finish();
        BlockScreenActivity.start(this);
    }

    private void attemptShowShareDialog() {
        Logger.v(TAG, "attemptShowShareDialog");
        // The dialog appears only if nothing has been shared yet and isSessionForShareExpired is
        // true; otherwise it is skipped.
        if (!getMarketingPopupConfig().isShared()
                && getMarketingPopupConfig().isSessionForShareExpired()) {
            new ShareDialogHelper(this, getMarketingPopupConfig(),
                    getTemplate(), getBrandColor(),
                    appConfigStorage().appSettings().shareUrl()).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        SoftKeyboardUtils.hideKeyboard(this);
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
        // Cancels a pending unregister request, so its account removal does not run if the
        // activity is destroyed first.
        mPresenter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Logger.v(TAG, "onBackPressed");
        // The navigation controller handles back first. The default activity handling runs only
        // when it returns false.
        if (!mNavigationController.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logger.v(TAG, "onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.menu_activity_main, menu);
        // The cart icon is set up after inflation so the inflated items exist. Returning true
        // displays the menu.
        mCartIconHelper.attemptShowCart(menu);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the helper stored by requestPermission gets the result, and it is then cleared. A
        // second request before the answer replaces the first helper. Results that arrive with no
        // helper pending are ignored.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
            mPermissionHelper = null;
        }
    }

    @Override
    public NavigationController getNavigationController() {
        return mNavigationController;
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public void requestPermission(PermissionHelper permissionHelper) {
        mPermissionHelper = permissionHelper;
        mPermissionHelper.attemptRequestPermissions(this);
    }
}
