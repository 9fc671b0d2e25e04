/*
 * Links SummaryFragment's annotated fields and click handlers to views in the inflated layout. The
 * constructor looks up each required view and stores it in the fragment's fields. It also sets
 * debouncing click listeners that call onConfirmClicked or onButtonClicked, and it keeps each
 * clicked view in its own field. unbind uses those fields to clear the fragment's view fields and
 * detach the listeners, and it can succeed only once.
 */
package com.ralvevex.app1771.fragment.booking.summary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.cpb.CircularProgressButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class SummaryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind call sees the null and throws.
   */
  private SummaryFragment target;

  /**
   * This field and the three below hold the views that got click listeners, so unbind can detach
   * each listener.
   */
  private View view2131689776;

  private View view2131689768;

  private View view2131689771;

  private View view2131689774;

  @UiThread
  public SummaryFragment_ViewBinding(final SummaryFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the failure message that is raised if the layout lacks
    // this view.
    target.mStaffPic = Utils.findRequiredViewAsType(source, R.id.staff_pic, "field 'mStaffPic'", CircleImageView.class);
    target.mStaffName = Utils.findRequiredViewAsType(source, R.id.staff_name, "field 'mStaffName'", TextView.class);
    target.mServiceTagsRecycler = Utils.findRequiredViewAsType(source, R.id.service_tags_recycler, "field 'mServiceTagsRecycler'", RecyclerView.class);
    target.mTotalTimeView = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTimeView'", TextView.class);
    target.mTotalPriceView = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceView'", TextView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.date_and_time, "field 'mDateView'", TextView.class);
    // The confirm button is looked up as a plain View so the click listener can be attached. It is
    // then cast to CircularProgressButton for the fragment field.
    view = Utils.findRequiredView(source, R.id.confirm_booking_button, "field 'mConfirmButton' and method 'onConfirmClicked'");
    target.mConfirmButton = Utils.castView(view, R.id.confirm_booking_button, "field 'mConfirmButton'", CircularProgressButton.class);
    view2131689776 = view;
    // A debouncing listener drops further clicks until the current one has been handled, so a
    // double tap does not send two booking requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    // All three sections pass the clicked view along, because onButtonClicked switches on its id.
    view = Utils.findRequiredView(source, R.id.staff_section, "method 'onButtonClicked'");
    view2131689768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.services_section, "method 'onButtonClicked'");
    view2131689771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_section, "method 'onButtonClicked'");
    view2131689774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryFragment target = this.target;
    // Guards against running unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStaffPic = null;
    target.mStaffName = null;
    target.mServiceTagsRecycler = null;
    target.mTotalTimeView = null;
    target.mTotalPriceView = null;
    target.mDateView = null;
    target.mConfirmButton = null;

    // Detaching the listeners stops these views from holding on to the fragment through the
    // anonymous listener classes.
    view2131689776.setOnClickListener(null);
    view2131689776 = null;
    view2131689768.setOnClickListener(null);
    view2131689768 = null;
    view2131689771.setOnClickListener(null);
    view2131689771 = null;
    view2131689774.setOnClickListener(null);
    view2131689774 = null;
  }
}
