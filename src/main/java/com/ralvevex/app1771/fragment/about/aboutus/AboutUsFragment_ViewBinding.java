/*
 * Binds an AboutUsFragment to the views of its inflated layout and undoes that binding later. The
 * constructor looks up each required view by id and stores it in a field of the fragment. It gives
 * the bottom button container and the email container debounced click listeners that forward to
 * the fragment's handlers, and it loads two colors and a title string from resources. unbind
 * reverses this by nulling the view fields and removing the listeners. It may run only once per
 * binding; a second call throws.
 */
package com.ralvevex.app1771.fragment.about.aboutus;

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

public class AboutUsFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind runs; null here marks the bindings as cleared, which is the state unbind
     * checks.
     */
    private AboutUsFragment target;

    /**
     * The two views that got click listeners, kept so unbind can remove those listeners; the email
     * container is referenced nowhere else, since the fragment has no field for it.
     */
    private View view2131689750;
    private View view2131689748;

    /**
     * Each findRequiredViewAsType call fails if source has no view with that id or the view has
     * another type, and the quoted string names the field in the error.
     */
    @UiThread
    public AboutUsFragment_ViewBinding(final AboutUsFragment target, View source) {
        this.target = target;

        // Temporary used for the two views that need a click listener as well as, or instead of, a
        // fragment field.
        View view;
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.about_us_scroll, "field 'mScrollView'", ScrollView.class);
        target.mPlaceholderView = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'mPlaceholderView'", PlaceholderView.class);
        target.mContentHolder = Utils.findRequiredViewAsType(source, R.id.content_holder, "field 'mContentHolder'", LinearLayout.class);
        target.mLogoView = Utils.findRequiredViewAsType(source, R.id.brand_logo, "field 'mLogoView'", ImageView.class);
        target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionView'", TextView.class);
        target.mLunchTimeHeader = Utils.findRequiredViewAsType(source, R.id.lunch_time_header, "field 'mLunchTimeHeader'", TextView.class);
        target.mScheduleTableView = Utils.findRequiredViewAsType(source, R.id.time_table, "field 'mScheduleTableView'", LinearLayout.class);
        target.mDayOffTitle = Utils.findRequiredViewAsType(source, R.id.day_off_title, "field 'mDayOffTitle'", TextView.class);
        target.mOpenStatus = Utils.findRequiredViewAsType(source, R.id.open_status, "field 'mOpenStatus'", TextView.class);
        target.mDayOff = Utils.findRequiredViewAsType(source, R.id.day_off, "field 'mDayOff'", TextView.class);
        target.mEmailText = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailText'", TextView.class);
        target.mPhonesRecycler = Utils.findRequiredViewAsType(source, R.id.phones_recycler, "field 'mPhonesRecycler'", RecyclerView.class);
        target.mLocationsRecycler = Utils.findRequiredViewAsType(source, R.id.locations_recycler, "field 'mLocationsRecycler'", RecyclerView.class);
        // One lookup serves both the mBottomButtonView field and the click handler, and its
        // description names both.
        view = Utils.findRequiredView(source, R.id.bottom_button_container, "field 'mBottomButtonView' and method 'onSeeAllBusinessesClicked'");
        target.mBottomButtonView = view;
        view2131689750 = view;
        // A debouncing listener ignores a click that comes before the previous click's re-enable
        // has run, so a quick double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSeeAllBusinessesClicked();
            }
        });
        target.mBottomButtonImageView = Utils.findRequiredViewAsType(source, R.id.bottom_button_icon, "field 'mBottomButtonImageView'", ImageView.class);
        target.mBottomButtonTextView = Utils.findRequiredViewAsType(source, R.id.bottom_button_text, "field 'mBottomButtonTextView'", TextView.class);
        // The email container only gets a listener, so this lookup's description names just the
        // method.
        view = Utils.findRequiredView(source, R.id.email_container, "method 'onEmailClicked'");
        view2131689748 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmailClicked();
            }
        });

        // Colors and the title are resolved from the source view's context, so they follow that
        // context's theme and configuration.
        Context context = source.getContext();
        Resources res = context.getResources();

        // Color ints are resolved once at bind time; the fragment reads these stored values rather
        // than resolving the colors again.
        target.mNowOpenColor = ContextCompat.getColor(context, R.color.now_open_text_color);
        target.mClosedColor = ContextCompat.getColor(context, R.color.closed_text_color);
        target.mTitle = res.getString(R.string.ABOUT_US);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local first, and a null value means unbind already ran, so a
        // second call throws instead of doing nothing.
        AboutUsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the old view hierarchy be released while the fragment
        // object itself lives on.
        target.mSwipeRefreshLayout = null;
        target.mScrollView = null;
        target.mPlaceholderView = null;
        target.mContentHolder = null;
        target.mLogoView = null;
        target.mDescriptionView = null;
        target.mLunchTimeHeader = null;
        target.mScheduleTableView = null;
        target.mDayOffTitle = null;
        target.mOpenStatus = null;
        target.mDayOff = null;
        target.mEmailText = null;
        target.mPhonesRecycler = null;
        target.mLocationsRecycler = null;
        target.mBottomButtonView = null;
        target.mBottomButtonImageView = null;
        target.mBottomButtonTextView = null;

        // The anonymous listeners captured target, so removing them also drops that reference from
        // the views.
        view2131689750.setOnClickListener(null);
        view2131689750 = null;
        view2131689748.setOnClickListener(null);
        view2131689748 = null;
    }
}
