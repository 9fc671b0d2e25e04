/*
 * Connects the seven views of the appointment detail layout to the fragment's fields and clears
 * them again. The constructor looks up each id in the source view and requires it to exist with
 * the stated type. unbind nulls every field and forgets the target, so the fragment no longer
 * holds those views.
 */
package com.ralvevex.app1771.fragment.history.myappointmentinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class MyAppointmentInfoFragment_ViewBinding implements Unbinder {
  private MyAppointmentInfoFragment target;

  @UiThread
  public MyAppointmentInfoFragment_ViewBinding(MyAppointmentInfoFragment target, View source) {
    this.target = target;

    // The field name in quotes is used only in the exception message if the id is missing or the
    // view has another type.
    target.mStaffImageView = Utils.findRequiredViewAsType(source, R.id.staff_pic, "field 'mStaffImageView'", ImageView.class);
    target.mStaffNameView = Utils.findRequiredViewAsType(source, R.id.staff_name, "field 'mStaffNameView'", TextView.class);
    target.mServicesRecycler = Utils.findRequiredViewAsType(source, R.id.services, "field 'mServicesRecycler'", RecyclerView.class);
    target.mTotalTimeView = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTimeView'", TextView.class);
    target.mTotalPriceView = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceView'", TextView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.date_and_time, "field 'mDateView'", TextView.class);
    target.mDeclineButton = Utils.findRequiredViewAsType(source, R.id.decline_button, "field 'mDeclineButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAppointmentInfoFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStaffImageView = null;
    target.mStaffNameView = null;
    target.mServicesRecycler = null;
    target.mTotalTimeView = null;
    target.mTotalPriceView = null;
    target.mDateView = null;
    target.mDeclineButton = null;
  }
}
