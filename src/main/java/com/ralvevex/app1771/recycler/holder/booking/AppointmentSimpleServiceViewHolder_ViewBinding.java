/*
 * Fills the three view fields of an AppointmentSimpleServiceViewHolder from its row and clears
 * them again on unbind. No listener is attached, so unbind only has to drop the field references.
 */
package com.ralvevex.app1771.recycler.holder.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

/**
 * Binds the root, title and duration views of a simple (non-group) appointment service row.
 */
public class AppointmentSimpleServiceViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private AppointmentSimpleServiceViewHolder target;

    @UiThread
    public AppointmentSimpleServiceViewHolder_ViewBinding(AppointmentSimpleServiceViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or the view has another type, so a
        // layout change shows up at bind time.
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mDurationView = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDurationView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppointmentSimpleServiceViewHolder target = this.target;
        // Unbinding is allowed once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
        target.mTitleView = null;
        target.mDurationView = null;
    }
}
