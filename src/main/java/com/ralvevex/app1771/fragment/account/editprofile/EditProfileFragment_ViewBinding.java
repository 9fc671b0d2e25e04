/*
 * Finds the edit-profile fragment's views in an inflated root view and assigns them to the
 * fragment's fields. It wires four click targets to fragment handlers and loads the screen title
 * from string resources. The constructor runs on the UI thread once the layout exists, and unbind
 * reverses it by nulling the fragment's view fields and detaching every listener. The four private
 * view fields exist only so unbind can still reach the clicked views. The target reference doubles
 * as the bound/unbound flag.
 */
package com.ralvevex.app1771.fragment.account.editprofile;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.AddressContainer;
import com.ralvevex.app1771.view.cpb.CircularProgressButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws instead of clearing fields
   * again.
   */
  private EditProfileFragment target;

  /**
   * Held here rather than read from the fragment because unbind nulls the fragment's field before
   * it clears this view's listener.
   */
  private View photoButtonRemoveView;
  private View birthdayTextView;
  private View saveAccountView;
  /**
   * The photo holder has no fragment field, so this is the only reference unbind can use to detach
   * its listener.
   */
  private View photoHolderView;

  @UiThread
  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is found once as a plain
    // View, cast into the field, saved in a private field, then given its listener.
    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", LinearLayout.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", CircleImageView.class);
    target.mPhotoButton = Utils.findRequiredViewAsType(source, R.id.photo_button, "field 'mPhotoButton'", ImageView.class);
    // The description names both the field and the handler, so a missing view is reported with the
    // binding that needed it.
    view = Utils.findRequiredView(source, R.id.photo_button_remove, "field 'mPhotoButtonRemove' and method 'onPhotoButtonRemoveClicked'");
    target.mPhotoButtonRemove = Utils.castView(view, R.id.photo_button_remove, "field 'mPhotoButtonRemove'", ImageView.class);
    photoButtonRemoveView = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap calls the handler once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoButtonRemoveClicked();
      }
    });
    target.mFirstNameLayout = Utils.findRequiredViewAsType(source, R.id.first_name_layout, "field 'mFirstNameLayout'", TextInputLayout.class);
    target.mFirstNameView = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'mFirstNameView'", EditText.class);
    target.mLastNameLayout = Utils.findRequiredViewAsType(source, R.id.last_name_layout, "field 'mLastNameLayout'", TextInputLayout.class);
    target.mLastNameView = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'mLastNameView'", EditText.class);
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", TextView.class);
    target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'mPhoneLayout'", TextInputLayout.class);
    target.mPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumberView'", EditText.class);
    target.mGenderSpinner = Utils.findRequiredViewAsType(source, R.id.gender_spinner, "field 'mGenderSpinner'", Spinner.class);
    // Birthday text is bound like the remove button: one lookup serves both the field and the
    // click handler that the fragment uses.
    view = Utils.findRequiredView(source, R.id.birthday_text, "field 'mBirthdayView' and method 'onBirthdayTextClicked'");
    target.mBirthdayView = Utils.castView(view, R.id.birthday_text, "field 'mBirthdayView'", TextView.class);
    birthdayTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdayTextClicked();
      }
    });
    target.mAddressContainer = Utils.findRequiredViewAsType(source, R.id.address_container, "field 'mAddressContainer'", AddressContainer.class);
    target.mChangePasswordSwitcher = Utils.findRequiredViewAsType(source, R.id.change_password_switcher, "field 'mChangePasswordSwitcher'", SwitchCompat.class);
    target.mChangePasswordContainer = Utils.findRequiredViewAsType(source, R.id.change_password_container, "field 'mChangePasswordContainer'", LinearLayout.class);
    target.mCurrentPasswordLayout = Utils.findRequiredViewAsType(source, R.id.current_password_layout, "field 'mCurrentPasswordLayout'", TextInputLayout.class);
    target.mCurrentPasswordEdit = Utils.findRequiredViewAsType(source, R.id.current_password, "field 'mCurrentPasswordEdit'", EditText.class);
    target.mNewPasswordLayout = Utils.findRequiredViewAsType(source, R.id.new_password_layout, "field 'mNewPasswordLayout'", TextInputLayout.class);
    target.mNewPasswordEdit = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPasswordEdit'", EditText.class);
    target.mConfirmNewPasswordLayout = Utils.findRequiredViewAsType(source, R.id.confirm_new_password_layout, "field 'mConfirmNewPasswordLayout'", TextInputLayout.class);
    target.mConfirmNewPasswordEdit = Utils.findRequiredViewAsType(source, R.id.confirm_new_password, "field 'mConfirmNewPasswordEdit'", EditText.class);
    // Binding the save button to onSaveAccountClicked is what starts a save from the UI.
    view = Utils.findRequiredView(source, R.id.save_account, "field 'mSaveAccountButton' and method 'onSaveAccountClicked'");
    target.mSaveAccountButton = Utils.castView(view, R.id.save_account, "field 'mSaveAccountButton'", CircularProgressButton.class);
    saveAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAccountClicked();
      }
    });
    // Only a handler is bound here, so the view is never cast to a specific type.
    view = Utils.findRequiredView(source, R.id.photo_holder, "method 'onPhotoHolderClicked'");
    photoHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoHolderClicked();
      }
    });

    // The title comes from the source view's context resources. It is a plain string rather than a
    // view, so unbind leaves it in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTitle = res.getString(R.string.MY_SETTINGS);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets this.target be cleared first, while the guard makes a repeated
    // unbind fail fast.
    EditProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the fragment from holding on to views after its view
    // hierarchy is gone.
    target.mRefreshLayout = null;
    target.mContentContainer = null;
    target.mPhotoView = null;
    target.mPhotoButton = null;
    target.mPhotoButtonRemove = null;
    target.mFirstNameLayout = null;
    target.mFirstNameView = null;
    target.mLastNameLayout = null;
    target.mLastNameView = null;
    target.mEmailView = null;
    target.mPhoneLayout = null;
    target.mPhoneNumberView = null;
    target.mGenderSpinner = null;
    target.mBirthdayView = null;
    target.mAddressContainer = null;
    target.mChangePasswordSwitcher = null;
    target.mChangePasswordContainer = null;
    target.mCurrentPasswordLayout = null;
    target.mCurrentPasswordEdit = null;
    target.mNewPasswordLayout = null;
    target.mNewPasswordEdit = null;
    target.mConfirmNewPasswordLayout = null;
    target.mConfirmNewPasswordEdit = null;
    target.mSaveAccountButton = null;

    // Each anonymous listener captures the fragment, so removing it cuts the path from the view
    // back to the fragment before the saved view itself is dropped.
    photoButtonRemoveView.setOnClickListener(null);
    photoButtonRemoveView = null;
    birthdayTextView.setOnClickListener(null);
    birthdayTextView = null;
    saveAccountView.setOnClickListener(null);
    saveAccountView = null;
    photoHolderView.setOnClickListener(null);
    photoHolderView = null;
  }
}
