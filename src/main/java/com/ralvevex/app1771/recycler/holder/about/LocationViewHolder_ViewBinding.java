/*
 * Links a LocationViewHolder to the views of its row. The constructor looks up each view by id,
 * stores it in the holder's field and attaches the click listener, and unbind undoes all of it.
 * The holder must expose mLocationText and onLocationClicked to this package.
 */
package com.ralvevex.app1771.recycler.holder.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

/**
 * Binds the address text and makes the whole row (R.id.location_root, 2131689970) the click
 * target.
 */
public class LocationViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to tell a first call from a repeat.
     */
    private LocationViewHolder target;

    /**
     * Kept only so unbind can detach the listener.
     */
    private View view2131689970;

    @UiThread
    public LocationViewHolder_ViewBinding(final LocationViewHolder target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing or the view is not a TextView, naming the field in the
        // message.
        target.mLocationText = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'mLocationText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.location_root, "method 'onLocationClicked'");
        view2131689970 = view;
        // Debounced, so a double tap reports the location once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationViewHolder target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLocationText = null;

        // Removing the listener drops its reference to target.
        view2131689970.setOnClickListener(null);
        view2131689970 = null;
    }
}
