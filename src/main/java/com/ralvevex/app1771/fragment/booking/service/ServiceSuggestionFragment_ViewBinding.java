/*
 * Connects a ServiceSuggestionFragment to its inflated layout. The constructor looks up the three
 * text views and the yes and no buttons by id, fills the fragment's fields, and routes clicks to
 * onYesClicked and onNoClicked. unbind reverses this by nulling the fields and removing the click
 * listeners; a second call throws because target is already null.
 */
package com.ralvevex.app1771.fragment.booking.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class ServiceSuggestionFragment_ViewBinding implements Unbinder {
  private ServiceSuggestionFragment target;

  /**
   * Held only so unbind can remove the yes button's click listener; the next field does the same
   * for the no button.
   */
  private View view2131689766;

  private View view2131689767;

  @UiThread
  public ServiceSuggestionFragment_ViewBinding(final ServiceSuggestionFragment target, View source) {
    this.target = target;

    View view;
    // The string names the field for ButterKnife's error message when a required view with this id
    // is missing from the layout.
    target.mServiceNameView = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'mServiceNameView'", TextView.class);
    target.mDurationView = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDurationView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_yes, "method 'onYesClicked'");
    view2131689766 = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one finishes, so
    // a quick double tap does not move the index forward twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_no, "method 'onNoClicked'");
    view2131689767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceSuggestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.mServiceNameView = null;
    target.mDurationView = null;
    target.mPriceView = null;

    view2131689766.setOnClickListener(null);
    view2131689766 = null;
    view2131689767.setOnClickListener(null);
    view2131689767 = null;
  }
}
