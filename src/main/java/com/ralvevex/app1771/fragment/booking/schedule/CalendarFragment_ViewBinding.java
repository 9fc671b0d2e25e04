/*
 * Fills CalendarFragment's fields from the inflated layout and from its resources at construction.
 * The fragment's view must already be inflated when this binder is created, and unbind is its
 * counterpart.
 */
package com.ralvevex.app1771.fragment.booking.schedule;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

/**
 * Binds the title view of CalendarFragment and the two titles it switches between.
 */
public class CalendarFragment_ViewBinding implements Unbinder {
    private CalendarFragment target;

    @UiThread
    public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
        this.target = target;

        // Throws if the layout has no R.id.fragment_title or that view is not a TextView; the
        // quoted label names the field in that error.
        target.mFragmentTitleView = Utils.findRequiredViewAsType(source, R.id.fragment_title, "field 'mFragmentTitleView'", TextView.class);

        // The strings are resolved once, from the resources of the inflated view's context.
        Context context = source.getContext();
        Resources res = context.getResources();
        // The strings are read in the locale current at binding time, so a locale change
        // afterwards needs a new binding to update them.
        target.mChooseDate = res.getString(R.string.CHOOSE_DATE);
        target.mChooseHour = res.getString(R.string.CHOOSE_HOUR);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarFragment target = this.target;
        // A second unbind throws. Only the view is nulled; the strings keep their values.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFragmentTitleView = null;
    }
}
