/*
 * Connects a ServiceFragment to its inflated layout. The constructor looks up each required child
 * by id, stores it in the fragment's fields, and attaches debounced click listeners that forward
 * to the fragment's tab handlers. It also reads two colors from resources. unbind reverses the
 * work by clearing the fields and detaching the listeners, and it may run only once per binding.
 */
package com.ralvevex.app1771.fragment.booking.service.service;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class ServiceFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind and is null afterwards, which is how a second unbind call is
   * detected.
   */
  private ServiceFragment target;

  private View scheduleButtonView;

  /**
   * No fragment field refers to the staff button, so this reference is the only handle unbind has
   * for detaching its listener.
   */
  private View chooseStaffButtonView;

  @UiThread
  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // that drops or changes one of these views fails here and not at first use.
    target.mChooseStaffTabPicture = Utils.findRequiredViewAsType(source, R.id.choose_staff, "field 'mChooseStaffTabPicture'", ImageView.class);
    target.mServiceTabPicture = Utils.findRequiredViewAsType(source, R.id.service, "field 'mServiceTabPicture'", ImageView.class);
    // One lookup serves both the field and the click listener, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.schedule_button, "field 'mScheduleButton' and method 'onScheduleTabClicked'");
    target.mScheduleButton = Utils.castView(view, R.id.schedule_button, "field 'mScheduleButton'", LinearLayout.class);
    scheduleButtonView = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after another, so a
    // quick double tap calls onScheduleTabClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleTabClicked();
      }
    });
    target.mScheduleTabPicture = Utils.findRequiredViewAsType(source, R.id.schedule, "field 'mScheduleTabPicture'", ImageView.class);
    target.mScheduleText = Utils.findRequiredViewAsType(source, R.id.schedule_text, "field 'mScheduleText'", TextView.class);
    target.mPickedServicesContainer = Utils.findRequiredView(source, R.id.service_container, "field 'mPickedServicesContainer'");
    target.mServiceTagsRecycler = Utils.findRequiredViewAsType(source, R.id.service_tags_recycler, "field 'mServiceTagsRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.choose_staff_button, "method 'onStaffTabClicked'");
    chooseStaffButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStaffTabClicked();
      }
    });

    // Colors are resolved once, at bind time, through the layout's own context.
    Context context = source.getContext();
    target.mEnabledTextColor = ContextCompat.getColor(context, R.color.booking_enabled_tab_text);
    target.mDisabledColor = ContextCompat.getColor(context, R.color.image_placeholder);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    // A repeated unbind throws rather than silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChooseStaffTabPicture = null;
    target.mServiceTabPicture = null;
    target.mScheduleButton = null;
    target.mScheduleTabPicture = null;
    target.mScheduleText = null;
    target.mPickedServicesContainer = null;
    target.mServiceTagsRecycler = null;

    // Each anonymous listener captures the fragment, so detaching them stops the views from
    // keeping the fragment reachable.
    scheduleButtonView.setOnClickListener(null);
    scheduleButtonView = null;
    chooseStaffButtonView.setOnClickListener(null);
    chooseStaffButtonView = null;
  }
}
