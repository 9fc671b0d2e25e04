/*
 * Finds the report button and the three option buttons in the inflated layout, stores them in the
 * fragment's fields and sends button clicks to onReportClicked. If a required view is missing from
 * the layout, the lookup throws with the quoted field description. unbind clears the fields and
 * the click listener, and a second call throws IllegalStateException because the target is already
 * null.
 */
package com.ralvevex.app1771.fragment.feed.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.cpb.CircularProgressButton;

public class ReportFeedFragment_ViewBinding implements Unbinder {
  private ReportFeedFragment target;

  private View reportButtonView;

  @UiThread
  public ReportFeedFragment_ViewBinding(final ReportFeedFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.report_button, "field 'mReportButton' and method 'onReportClicked'");
    target.mReportButton = Utils.castView(view, R.id.report_button, "field 'mReportButton'", CircularProgressButton.class);
    reportButtonView = view;
    // The debouncing listener drops taps that come in quick succession, which helps keep a double
    // tap from starting two report requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClicked();
      }
    });
    // This list order is what getChosenIndex in the fragment relies on: option 1 is index 0,
    // option 3 is index 2.
    target.mRadioButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.report_option_1, "field 'mRadioButtons'", AppCompatRadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.report_option_2, "field 'mRadioButtons'", AppCompatRadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.report_option_3, "field 'mRadioButtons'", AppCompatRadioButton.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReportButton = null;
    target.mRadioButtons = null;

    reportButtonView.setOnClickListener(null);
    reportButtonView = null;
  }
}
