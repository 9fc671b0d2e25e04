/*
 * Fills the four view fields of an AppointmentGroupServiceViewHolder from a row view and clears
 * them again on unbind. No click handlers are set here, so binding only looks views up. Each
 * findRequiredViewAsType call throws if its id is missing from source or names a view of another
 * type. unbind drops the target first, so a second call throws IllegalStateException.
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

public class AppointmentGroupServiceViewHolder_ViewBinding implements Unbinder {
  private AppointmentGroupServiceViewHolder target;

  @UiThread
  public AppointmentGroupServiceViewHolder_ViewBinding(AppointmentGroupServiceViewHolder target,
      View source) {
    this.target = target;

    // Root must be a LinearLayout; the holder later reads its background and tints it.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mDurationView = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDurationView'", TextView.class);
    target.mCapacityView = Utils.findRequiredViewAsType(source, R.id.capacity, "field 'mCapacityView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentGroupServiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTitleView = null;
    target.mDurationView = null;
    target.mCapacityView = null;
  }
}
