/*
 * Connects AboutBusinessFragment to its inflated layout: the constructor looks up each required
 * view by id, stores it in the fragment's matching field, attaches click handlers to the two
 * bottom containers, and loads the two colors and the title string from resources. unbind reverses
 * this by clearing the fragment's fields and removing the click handlers, after which the object
 * is spent.
 */
package com.ralvevex.app1771.fragment.about.aboutbusiness;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.PlaceholderView;

public class AboutBusinessFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind call sees this and throws.
     */
    private AboutBusinessFragment target;

    /**
     * These two views are kept here as well so their listeners can still be removed in unbind
     * after the fragment's fields are nulled.
     */
    private View ourAppContainerView;
    private View ourWebsiteContainerView;

    @UiThread
    public AboutBusinessFragment_ViewBinding(final AboutBusinessFragment target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.about_us_scroll, "field 'mScrollView'", ScrollView.class);
        target.mPlaceholderView = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'mPlaceholderView'", PlaceholderView.class);
        target.mContentHolder = Utils.findRequiredViewAsType(source, R.id.content_holder, "field 'mContentHolder'", LinearLayout.class);
        target.mNotificationContainer = Utils.findRequiredView(source, R.id.notification_container, "field 'mNotificationContainer'");
        target.mLogoView = Utils.findRequiredViewAsType(source, R.id.brand_logo, "field 'mLogoView'", ImageView.class);
        target.mNotificationTextView = Utils.findRequiredViewAsType(source, R.id.notification_text, "field 'mNotificationTextView'", TextView.class);
        target.mBusinessNameView = Utils.findRequiredViewAsType(source, R.id.business_name, "field 'mBusinessNameView'", TextView.class);
        target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionView'", TextView.class);
        target.mLunchTimeHeader = Utils.findRequiredViewAsType(source, R.id.lunch_time_header, "field 'mLunchTimeHeader'", TextView.class);
        target.mScheduleTableView = Utils.findRequiredViewAsType(source, R.id.time_table, "field 'mScheduleTableView'", LinearLayout.class);
        target.mDayOffTitle = Utils.findRequiredViewAsType(source, R.id.day_off_title, "field 'mDayOffTitle'", TextView.class);
        target.mOpenStatus = Utils.findRequiredViewAsType(source, R.id.open_status, "field 'mOpenStatus'", TextView.class);
        target.mDayOff = Utils.findRequiredViewAsType(source, R.id.day_off, "field 'mDayOff'", TextView.class);
        target.mPhonesRecycler = Utils.findRequiredViewAsType(source, R.id.phones_recycler, "field 'mPhonesRecycler'", RecyclerView.class);
        target.mLocationsRecycler = Utils.findRequiredViewAsType(source, R.id.locations_recycler, "field 'mLocationsRecycler'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.our_app_container, "field 'mOurAppContainerView' and method 'onOurAppClicked'");
        target.mOurAppContainerView = view;
        ourAppContainerView = view;
        // The debouncing listener drops repeated clicks that come in quick succession, so a double
        // tap opens the store only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onOurAppClicked();
            }
        });
        target.mOurAppTextView = Utils.findRequiredViewAsType(source, R.id.our_app_text, "field 'mOurAppTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.our_website_container, "field 'mOurWebsiteContainerView' and method 'onOurWebSiteClicked'");
        target.mOurWebsiteContainerView = view;
        ourWebsiteContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onOurWebSiteClicked();
            }
        });
        target.mOurWebsiteTextView = Utils.findRequiredViewAsType(source, R.id.our_website_text, "field 'mOurWebsiteTextView'", TextView.class);

        // The colors are resolved through ContextCompat against the view's context, and the title
        // comes from the same context's resources.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mNowOpenColor = ContextCompat.getColor(context, R.color.now_open_text_color);
        target.mClosedColor = ContextCompat.getColor(context, R.color.closed_text_color);
        target.mTitle = res.getString(R.string.ABOUT_US);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutBusinessFragment target = this.target;
        // A second call finds the target already cleared and throws instead of unbinding twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mScrollView = null;
        target.mPlaceholderView = null;
        target.mContentHolder = null;
        target.mNotificationContainer = null;
        target.mLogoView = null;
        target.mNotificationTextView = null;
        target.mBusinessNameView = null;
        target.mDescriptionView = null;
        target.mLunchTimeHeader = null;
        target.mScheduleTableView = null;
        target.mDayOffTitle = null;
        target.mOpenStatus = null;
        target.mDayOff = null;
        target.mPhonesRecycler = null;
        target.mLocationsRecycler = null;
        target.mOurAppContainerView = null;
        target.mOurAppTextView = null;
        target.mOurWebsiteContainerView = null;
        target.mOurWebsiteTextView = null;

        // Listeners are removed after the fields are cleared, through the saved references, so the
        // views no longer hold a reference back to the fragment.
        ourAppContainerView.setOnClickListener(null);
        ourAppContainerView = null;
        ourWebsiteContainerView.setOnClickListener(null);
        ourWebsiteContainerView = null;
    }
}
