/*
 * Binds the fragment's three view fields and the back-to-month click to the inflated layout, and
 * undoes that binding on unbind. The constructor requires every view to exist in the source.
 * unbind clears the fields and the click listener and may run only once.
 */
package com.ralvevex.app1771.fragment.booking.schedule.hourpicker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class HourPickerFragment_ViewBinding implements Unbinder {
  private HourPickerFragment target;

  /**
   * Kept so that unbind can detach the click listener from the back button.
   */
  private View view2131689845;

  @UiThread
  public HourPickerFragment_ViewBinding(final HourPickerFragment target, View source) {
    this.target = target;

    View view;
    target.mPickedDateView = Utils.findRequiredViewAsType(source, R.id.picked_date, "field 'mPickedDateView'", TextView.class);
    target.mCurrentDayHoursRecycler = Utils.findRequiredViewAsType(source, R.id.hour_picker_recycler, "field 'mCurrentDayHoursRecycler'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressView.class);
    view = Utils.findRequiredView(source, R.id.back_to_month, "method 'onBackToMonthClicked'");
    view2131689845 = view;
    // The debouncing listener drops clicks that arrive right after another one, so a double tap
    // calls onBackToMonthClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToMonthClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HourPickerFragment target = this.target;
    // A second unbind finds target null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPickedDateView = null;
    target.mCurrentDayHoursRecycler = null;
    target.mProgressBar = null;

    view2131689845.setOnClickListener(null);
    view2131689845 = null;
  }
}
