/*
 * Links a StaffViewHolder to its layout by looking up the logo container, logo image, check
 * overlay and name views and assigning them to the holder. Only the logo image gets a debounced
 * click listener, which calls onStaffClicked. unbind nulls all four fields and that listener once
 * and throws on a repeat call.
 */
package com.ralvevex.app1771.recycler.holder.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StaffViewHolder_ViewBinding implements Unbinder {
  private StaffViewHolder target;

  /**
   * The logo view, kept so that unbind can remove its click listener.
   */
  private View view2131689666;

  @UiThread
  public StaffViewHolder_ViewBinding(final StaffViewHolder target, View source) {
    this.target = target;

    View view;
    target.mStaffLogoContainer = Utils.findRequiredViewAsType(source, R.id.staff_logo_container, "field 'mStaffLogoContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.user_logo, "field 'mUserLogoView' and method 'onStaffClicked'");
    // castView throws if the view with this id is not a CircleImageView.
    target.mUserLogoView = Utils.castView(view, R.id.user_logo, "field 'mUserLogoView'", CircleImageView.class);
    view2131689666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStaffClicked();
      }
    });
    // A plain View lookup with no cast, since the holder only uses its background and visibility.
    target.mCheckedOverlay = Utils.findRequiredView(source, R.id.check_overlay, "field 'mCheckedOverlay'");
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'mNameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a second unbind call fails at the check above.
    this.target = null;

    target.mStaffLogoContainer = null;
    target.mUserLogoView = null;
    target.mCheckedOverlay = null;
    target.mNameView = null;

    // Detaching the listener stops taps from reaching a holder whose view fields are now null.
    view2131689666.setOnClickListener(null);
    view2131689666 = null;
  }
}
