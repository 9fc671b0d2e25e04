/*
 * Switches the toolbar's navigation button between drawer mode and back mode. The constructor
 * registers an ActionBarDrawerToggle as the drawer listener. Opening the drawer hides the soft
 * keyboard and posts DrawerOpenedEvent on the default EventBus; closing it calls the supplied
 * listener. turnOn shows the drawer indicator and unlocks the drawer. turnOff shows the up arrow,
 * locks the drawer closed, and routes navigation clicks to onClick, which pops the fragment back
 * stack.
 */
package com.ralvevex.app1771.activity.menu;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.event.bus.DrawerOpenedEvent;
import com.ralvevex.app1771.model.template.AbstractTemplate;
import com.ralvevex.app1771.util.SoftKeyboardUtils;

import org.greenrobot.eventbus.EventBus;

class ActionBarController implements View.OnClickListener {

    private final Toolbar mToolbar;
    private final AppCompatActivity mActivity;
    private final ActionBarDrawerToggle mDrawerToggle;
    private final DrawerLayout mDrawer;
    private final AbstractTemplate mTemplate;

    interface OnDrawerClosedListener {
        void onDrawerClosed();
    }

    ActionBarController(final AppCompatActivity activity, DrawerLayout drawer, Toolbar toolbar,
                        AbstractTemplate template, final OnDrawerClosedListener onDrawerClosedListener) {
        mActivity = activity;
        mDrawer = drawer;
        mToolbar = toolbar;
        mTemplate = template;
        // The string ids are the accessibility descriptions the toggle announces when the drawer
        // opens or closes.
        mDrawerToggle = new ActionBarDrawerToggle(activity, drawer, toolbar, R.string.OPEN_NAVIGATION_DRAWER,
                R.string.CLOSE_NAVIGATION_DRAWER) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                SoftKeyboardUtils.hideKeyboard(activity);
                EventBus.getDefault().post(new DrawerOpenedEvent());
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                onDrawerClosedListener.onDrawerClosed();
            }
        };
        mDrawer.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    void turnOn() {
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Clearing the listener lets the toggle handle navigation clicks again, so they open and
        // close the drawer.
        mDrawerToggle.setToolbarNavigationClickListener(null);
        mDrawerToggle.syncState();
        int drawerIconId = mTemplate.drawerIconId();
        // A template returning 0 has no custom icon, and the toggle's own indicator is kept.
        if (drawerIconId != 0) {
            mToolbar.setNavigationIcon(drawerIconId);
        }
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    void turnOff() {
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // With the indicator disabled, the toggle forwards navigation clicks to this object's
        // onClick.
        mDrawerToggle.setToolbarNavigationClickListener(this);
        mDrawerToggle.syncState();
        // Locked closed, so an edge swipe cannot open the drawer while the back arrow is shown.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onClick(View v) {
        mActivity.getSupportFragmentManager().popBackStack();
    }
}
