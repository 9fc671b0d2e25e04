/*
 * Fills the hour, duration and icon fields of an HourViewHolder from a row view, throwing if an id
 * is missing or names a view of the wrong type, and clears them on unbind. No click listener is
 * set here, since the holder attaches its own in bind. unbind may run only once; a repeat throws
 * IllegalStateException.
 */
package com.ralvevex.app1771.recycler.holder.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class HourViewHolder_ViewBinding implements Unbinder {
  private HourViewHolder target;

  @UiThread
  public HourViewHolder_ViewBinding(HourViewHolder target, View source) {
    this.target = target;

    target.mHour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'mHour'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HourViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHour = null;
    target.mDuration = null;
    target.mIcon = null;
  }
}
