/*
 * Connects LoginFragment's fields to its layout and routes clicks on five views to its handlers.
 * Each required view is looked up by id and, where a field is bound, cast to that field's type; a
 * missing or mistyped view fails with the quoted description. The Facebook and Instagram buttons
 * get only listeners, not fields, and the LOGIN string is read from resources at the end. unbind
 * undoes all of this and may run once.
 */
package com.ralvevex.app1771.fragment.account.login;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.cpb.CircularProgressButton;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Each view with a click handler is kept in its own field so unbind can remove that listener.
   */
  private View forgetPasswordView;

  private View mainButtonView;

  private View additionalButtonView;

  private View loginWithFacebookView;

  private View loginWithInstagramView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'mEmailLayout'", TextInputLayout.class);
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", TextInputLayout.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'mForgetPasswordButton' and method 'onForgetPasswordClicked'");
    target.mForgetPasswordButton = Utils.castView(view, R.id.forget_password, "field 'mForgetPasswordButton'", TextView.class);
    forgetPasswordView = view;
    // The debouncing listener ignores a click that follows too soon after another, so fast taps do
    // not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_button, "field 'mMainButton' and method 'onMainButtonClicked'");
    target.mMainButton = Utils.castView(view, R.id.main_button, "field 'mMainButton'", CircularProgressButton.class);
    mainButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.additional_button, "field 'mAdditionalButton' and method 'onAdditionalButtonClicked'");
    target.mAdditionalButton = Utils.castView(view, R.id.additional_button, "field 'mAdditionalButton'", TextView.class);
    additionalButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdditionalButtonClicked();
      }
    });
    // No field is bound here; the view is needed only to attach the listener.
    view = Utils.findRequiredView(source, R.id.login_with_facebook, "method 'onSocialLoginClicked'");
    loginWithFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onSocialLoginClicked can tell Facebook from Instagram
        // by its id.
        target.onSocialLoginClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_with_instagram, "method 'onSocialLoginClicked'");
    loginWithInstagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSocialLoginClicked(p0);
      }
    });

    Context context = source.getContext();
    // Fetched once at bind time; unbind leaves this string in place.
    target.mLoginText = context.getResources().getString(R.string.LOGIN);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared the fragment must not touch its widgets until it is bound
    // again.
    target.mEmailLayout = null;
    target.mEmailEdit = null;
    target.mPasswordLayout = null;
    target.mPasswordEdit = null;
    target.mForgetPasswordButton = null;
    target.mMainButton = null;
    target.mAdditionalButton = null;

    // Removing each listener drops the listener's hold on the fragment, so the views no longer
    // keep it reachable.
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    mainButtonView.setOnClickListener(null);
    mainButtonView = null;
    additionalButtonView.setOnClickListener(null);
    additionalButtonView = null;
    loginWithFacebookView.setOnClickListener(null);
    loginWithFacebookView = null;
    loginWithInstagramView.setOnClickListener(null);
    loginWithInstagramView = null;
  }
}
