/*
 * Connects a PhoneNumberViewHolder to its views. The constructor finds the required text view and
 * the tappable phone view in the row, stores the text view in the holder and routes taps on the
 * phone view to onPhoneClicked. unbind undoes both and may run only once; a second call throws
 * IllegalStateException.
 */
package com.ralvevex.app1771.recycler.holder.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class PhoneNumberViewHolder_ViewBinding implements Unbinder {
  private PhoneNumberViewHolder target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View phoneView;

  @UiThread
  public PhoneNumberViewHolder_ViewBinding(final PhoneNumberViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // so a mismatched layout fails here, when the binding is built.
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'mPhoneText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone, "method 'onPhoneClicked'");
    phoneView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so onPhoneClicked is not fired several
    // times for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneNumberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail the null check above.
    this.target = null;

    target.mPhoneText = null;

    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
