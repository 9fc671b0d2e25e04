/*
 * Connects MySettingsFragment's annotated fields to views in the inflated layout and sends clicks
 * on the save button to onSaveAccountClicked; unbind clears the fields and removes that click
 * listener.
 */
package com.ralvevex.app1771.fragment.account.mysettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.cpb.CircularProgressButton;

public class MySettingsFragment_ViewBinding implements Unbinder {
  private MySettingsFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View saveAccountView;

  @UiThread
  public MySettingsFragment_ViewBinding(final MySettingsFragment target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field description if the id is missing from the
    // layout or the view has the wrong type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", LinearLayout.class);
    target.mNotificationSwitcher = Utils.findRequiredViewAsType(source, R.id.notification_switcher, "field 'mNotificationSwitcher'", SwitchCompat.class);
    target.mLanguageSpinner = Utils.findRequiredViewAsType(source, R.id.language_spinner, "field 'mLanguageSpinner'", Spinner.class);
    // Bound as a plain View, because the fragment only changes its visibility.
    target.mCurrencyContainer = Utils.findRequiredView(source, R.id.currency_container, "field 'mCurrencyContainer'");
    target.mCurrencySpinner = Utils.findRequiredViewAsType(source, R.id.currency_spinner, "field 'mCurrencySpinner'", Spinner.class);
    // A single lookup serves both the button field and the click handler, so the description names
    // both.
    View view = Utils.findRequiredView(source, R.id.save_account, "field 'mSaveAccountButton' and method 'onSaveAccountClicked'");
    target.mSaveAccountButton = Utils.castView(view, R.id.save_account, "field 'mSaveAccountButton'", CircularProgressButton.class);
    saveAccountView = view;
    // The debouncing listener drops a repeat click that comes too soon after the previous one, so
    // a quick double tap starts one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAccountClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettingsFragment target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mContentContainer = null;
    target.mNotificationSwitcher = null;
    target.mLanguageSpinner = null;
    target.mCurrencyContainer = null;
    target.mCurrencySpinner = null;
    target.mSaveAccountButton = null;

    // Removing the listener stops a later click from reaching the fragment after its fields have
    // been cleared.
    saveAccountView.setOnClickListener(null);
    saveAccountView = null;
  }
}
