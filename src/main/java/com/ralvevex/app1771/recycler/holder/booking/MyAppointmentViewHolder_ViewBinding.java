/*
 * Wires a MyAppointmentViewHolder to its item layout. The constructor finds the date,
 * hour/day-of-week, title and decline views by id and stores them in the holder's fields. It also
 * connects a debounced click on the root view to onItemClicked and reads the app name string into
 * the holder. unbind undoes this once, clearing the view fields and the root's click listener, and
 * a second call throws.
 */
package com.ralvevex.app1771.recycler.holder.booking;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class MyAppointmentViewHolder_ViewBinding implements Unbinder {
  private MyAppointmentViewHolder target;

  /**
   * Holds the root view so that unbind can later take its click listener off.
   */
  private View view2131689839;

  @UiThread
  public MyAppointmentViewHolder_ViewBinding(final MyAppointmentViewHolder target, View source) {
    this.target = target;

    View view;
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDateView'", TextView.class);
    target.mHourDayWeekView = Utils.findRequiredViewAsType(source, R.id.hour_dayweek, "field 'mHourDayWeekView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mDeclineButton = Utils.findRequiredViewAsType(source, R.id.decline_button, "field 'mDeclineButton'", TextView.class);
    // findRequiredView throws if the layout has no view with this id, so a missing root fails
    // while binding rather than on the first tap.
    view = Utils.findRequiredView(source, R.id.root, "method 'onItemClicked'");
    view2131689839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // mAppName holds a string rather than a view, and unbind leaves it set.
    target.mAppName = res.getString(R.string.app_name);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAppointmentViewHolder target = this.target;
    // Guards against unbinding twice: this.target is nulled on the next line, so any repeat call
    // stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateView = null;
    target.mHourDayWeekView = null;
    target.mTitleView = null;
    target.mDeclineButton = null;

    view2131689839.setOnClickListener(null);
    view2131689839 = null;
  }
}
