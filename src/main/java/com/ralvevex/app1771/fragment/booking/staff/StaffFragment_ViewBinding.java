/*
 * Connects a StaffFragment to its inflated layout. The constructor finds each required child by id
 * and type and stores it in the fragment's fields. It attaches debounced click listeners to the
 * service and schedule tab buttons, which forward to the fragment's tab handlers. It also reads
 * two colors and one pixel dimension from resources. unbind clears every view field, detaches both
 * listeners and drops the fragment reference, so it can succeed only once.
 */
package com.ralvevex.app1771.fragment.booking.staff;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.BrandPlaceholderView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

public class StaffFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind and null afterwards, which lets a second unbind be detected.
   */
  private StaffFragment target;

  /**
   * Kept so unbind can detach the service button listener after the fragment's own field has been
   * cleared.
   */
  private View serviceButtonView;

  private View scheduleButtonView;

  @UiThread
  public StaffFragment_ViewBinding(final StaffFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is of another class, so a
    // layout mismatch fails while binding.
    target.mBookingTopPane = Utils.findRequiredViewAsType(source, R.id.booking_top_pane, "field 'mBookingTopPane'", LinearLayout.class);
    target.mChooseStaffTabPicture = Utils.findRequiredViewAsType(source, R.id.choose_staff, "field 'mChooseStaffTabPicture'", ImageView.class);
    // One lookup feeds both the field and the click listener, so both are named in the description
    // used in the error message.
    view = Utils.findRequiredView(source, R.id.service_button, "field 'mServiceButton' and method 'onServiceTabClicked'");
    target.mServiceButton = Utils.castView(view, R.id.service_button, "field 'mServiceButton'", LinearLayout.class);
    serviceButtonView = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, so
    // onServiceTabClicked runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceTabClicked();
      }
    });
    target.mServiceTabPicture = Utils.findRequiredViewAsType(source, R.id.service, "field 'mServiceTabPicture'", ImageView.class);
    target.mServiceText = Utils.findRequiredViewAsType(source, R.id.service_text, "field 'mServiceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.schedule_button, "field 'mScheduleButton' and method 'onScheduleTabClicked'");
    target.mScheduleButton = Utils.castView(view, R.id.schedule_button, "field 'mScheduleButton'", LinearLayout.class);
    scheduleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleTabClicked();
      }
    });
    target.mScheduleTabPicture = Utils.findRequiredViewAsType(source, R.id.schedule, "field 'mScheduleTabPicture'", ImageView.class);
    target.mScheduleText = Utils.findRequiredViewAsType(source, R.id.schedule_text, "field 'mScheduleText'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // The cast checks for the custom recycler and placeholder classes, whose empty-view and brand
    // methods the fragment calls.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
    target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", BrandPlaceholderView.class);

    // Values are resolved once, through the context of the bound layout.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mEnabledTextColor = ContextCompat.getColor(context, R.color.booking_enabled_tab_text);
    target.mDisabledColor = ContextCompat.getColor(context, R.color.image_placeholder);
    // getDimensionPixelSize converts the dimension to whole pixels. The fragment later replaces
    // this value with a size derived from the screen width.
    target.mStaffSize = res.getDimensionPixelSize(R.dimen.booking_staff_size);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffFragment target = this.target;
    // A repeated unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBookingTopPane = null;
    target.mChooseStaffTabPicture = null;
    target.mServiceButton = null;
    target.mServiceTabPicture = null;
    target.mServiceText = null;
    target.mScheduleButton = null;
    target.mScheduleTabPicture = null;
    target.mScheduleText = null;
    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mPlaceholder = null;

    // Both anonymous listeners capture the fragment, so they are removed to keep the views from
    // holding it.
    serviceButtonView.setOnClickListener(null);
    serviceButtonView = null;
    scheduleButtonView.setOnClickListener(null);
    scheduleButtonView = null;
  }
}
