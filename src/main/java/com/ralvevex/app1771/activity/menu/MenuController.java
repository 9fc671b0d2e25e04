/*
 * Defines what presenters and helpers may ask of the menu screen: device token registration, the
 * hosting activity, navigation and permission requests.
 */
package com.ralvevex.app1771.activity.menu;

import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app1771.activity.base.BaseContract;
import com.ralvevex.app1771.util.permission.PermissionHelper;

public interface MenuController extends BaseContract {

    void onRegisterDeviceToken();

    void onUnregisterDeviceToken();

    AppCompatActivity getActivity();

    NavigationController getNavigationController();

    void requestPermission(PermissionHelper permissionHelper);
}
