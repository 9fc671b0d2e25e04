/*
 * Connects a SignInFragment to its inflated layout: the constructor looks up each required view,
 * casts it into the matching fragment field, and attaches click listeners that forward to the
 * fragment's handler methods. The four clickable views are also kept in fields so unbind can
 * detach their listeners. unbind clears the target before anything else, so a second call throws
 * IllegalStateException.
 */
package com.ralvevex.app1771.fragment.account.signin;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.cpb.CircularProgressButton;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  /**
   * These four View fields keep the clickable views so unbind can remove their listeners; this one
   * is the main button.
   */
  private View view2131689688;

  /**
   * The login link view.
   */
  private View view2131689692;

  /**
   * The Facebook login view.
   */
  private View view2131689690;

  /**
   * The Instagram login view.
   */
  private View view2131689691;

  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description when the id is missing from the
    // layout or the view has another type.
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'mEmailLayout'", TextInputLayout.class);
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", TextInputLayout.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
    target.mConfirmPasswordEdit = Utils.findRequiredViewAsType(source, R.id.confirm_password_edit, "field 'mConfirmPasswordEdit'", EditText.class);
    target.mTermsCheckbox = Utils.findRequiredViewAsType(source, R.id.terms_check, "field 'mTermsCheckbox'", AppCompatCheckBox.class);
    target.mShowTerms = Utils.findRequiredViewAsType(source, R.id.show_terms_button, "field 'mShowTerms'", TextView.class);
    // The main and login buttons are both a field and a click target, so the view is found once,
    // cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.main_button, "field 'mMainButton' and method 'onMainButtonClicked'");
    target.mMainButton = Utils.castView(view, R.id.main_button, "field 'mMainButton'", CircularProgressButton.class);
    view2131689688 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the pending one has
    // cleared, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.additional_button, "field 'mAdditionalButton' and method 'onAdditionalButtonClicked'");
    target.mAdditionalButton = Utils.castView(view, R.id.additional_button, "field 'mAdditionalButton'", TextView.class);
    view2131689692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdditionalButtonClicked();
      }
    });
    // The social buttons only feed a method, so no field is cast; the clicked view p0 is passed
    // on, and onSocialLoginClicked switches on its id.
    view = Utils.findRequiredView(source, R.id.login_with_facebook, "method 'onSocialLoginClicked'");
    view2131689690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSocialLoginClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_with_instagram, "method 'onSocialLoginClicked'");
    view2131689691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSocialLoginClicked(p0);
      }
    });
    Context context = source.getContext();
    // The @BindString value is read from the source view's resources.
    target.mSignUpText = context.getResources().getString(R.string.SIGN_UP);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInFragment target = this.target;
    // target is nulled first, so a repeated unbind hits this check rather than working on cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailLayout = null;
    target.mEmailEdit = null;
    target.mPasswordLayout = null;
    target.mPasswordEdit = null;
    target.mConfirmPasswordEdit = null;
    target.mTermsCheckbox = null;
    target.mShowTerms = null;
    target.mMainButton = null;
    target.mAdditionalButton = null;

    // Removing the listeners drops the anonymous listeners that still hold the fragment.
    view2131689688.setOnClickListener(null);
    view2131689688 = null;
    view2131689692.setOnClickListener(null);
    view2131689692 = null;
    view2131689690.setOnClickListener(null);
    view2131689690 = null;
    view2131689691.setOnClickListener(null);
    view2131689691 = null;
  }
}
