/*
 * Connects PersonalInfoSetterFragment's @BindView fields and @OnClick methods to views in the
 * inflated layout, and later undoes that. The constructor, run by ButterKnife.bind, looks up each
 * view by id under source, casts it to the field's type and stores it on the target. The cancel
 * and done views also get click listeners that call onCancelClicked and onDoneClicked. unbind
 * reverses all of this once, clearing every field and listener.
 */
package com.ralvevex.app1771.fragment.account.personalinfosetter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class PersonalInfoSetterFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. Null means the binding has already been released.
   */
  private PersonalInfoSetterFragment target;

  /**
   * Kept only so that unbind can detach the click listeners.
   */
  private View cancelView;
  private View doneView;

  @UiThread
  public PersonalInfoSetterFragment_ViewBinding(final PersonalInfoSetterFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'onCancelClicked'");
    target.mCancelView = Utils.castView(view, R.id.cancel, "field 'mCancelView'", TextView.class);
    cancelView = view;
    // ButterKnife's debouncing listener ignores a click that follows another too closely, which
    // limits double submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "field 'mDoneView' and method 'onDoneClicked'");
    target.mDoneView = Utils.castView(view, R.id.done, "field 'mDoneView'", TextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
    target.mUserNameBlock = Utils.findRequiredView(source, R.id.user_name_block, "field 'mUserNameBlock'");
    target.mFirstNameInput = Utils.findRequiredView(source, R.id.first_name_input, "field 'mFirstNameInput'");
    target.mFirstNameEdit = Utils.findRequiredViewAsType(source, R.id.first_name_edit, "field 'mFirstNameEdit'", EditText.class);
    target.mLastNameInput = Utils.findRequiredView(source, R.id.last_name_input, "field 'mLastNameInput'");
    target.mLastNameEdit = Utils.findRequiredViewAsType(source, R.id.last_name_edit, "field 'mLastNameEdit'", EditText.class);
    target.mEmailBlock = Utils.findRequiredView(source, R.id.email_block, "field 'mEmailBlock'");
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
    target.mPhoneBlock = Utils.findRequiredView(source, R.id.phone_block, "field 'mPhoneBlock'");
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoSetterFragment target = this.target;
    // A second call fails fast rather than touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelView = null;
    target.mDoneView = null;
    target.mUserNameBlock = null;
    target.mFirstNameInput = null;
    target.mFirstNameEdit = null;
    target.mLastNameInput = null;
    target.mLastNameEdit = null;
    target.mEmailBlock = null;
    target.mEmailEdit = null;
    target.mPhoneBlock = null;
    target.mPhoneEdit = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
