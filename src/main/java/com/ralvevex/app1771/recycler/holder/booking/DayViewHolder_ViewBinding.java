/*
 * Wires a DayViewHolder to its cell. The day_item_root view is stored as the holder's button field
 * and also gets a click listener that calls onDayClicked; the day text view goes into the second
 * field. unbind clears the fields and the listener and may run only once; a second call throws
 * IllegalStateException.
 */
package com.ralvevex.app1771.recycler.holder.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class DayViewHolder_ViewBinding implements Unbinder {
  private DayViewHolder target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View dayButtonView;

  @UiThread
  public DayViewHolder_ViewBinding(final DayViewHolder target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View, so one instance serves both the typed field and the
    // listener; castView throws if that view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.day_item_root, "field 'mDayButtonView' and method 'onDayClicked'");
    target.mDayButtonView = Utils.castView(view, R.id.day_item_root, "field 'mDayButtonView'", RelativeLayout.class);
    dayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClicked();
      }
    });
    target.mDayView = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDayView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDayButtonView = null;
    target.mDayView = null;

    dayButtonView.setOnClickListener(null);
    dayButtonView = null;
  }
}
