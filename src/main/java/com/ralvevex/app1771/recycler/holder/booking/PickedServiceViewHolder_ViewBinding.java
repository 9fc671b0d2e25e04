/*
 * Connects a PickedServiceViewHolder to its layout by finding the root, title, duration, price and
 * remove views by id and assigning them to the holder's fields. The remove view is stored as an
 * ImageView and also gets a debounced click listener that calls onRemoveClicked. unbind clears
 * those fields and that listener once and throws if called again.
 */
package com.ralvevex.app1771.recycler.holder.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class PickedServiceViewHolder_ViewBinding implements Unbinder {
  private PickedServiceViewHolder target;

  /**
   * Holds the remove view so that unbind can take its click listener off.
   */
  private View view2131689984;

  @UiThread
  public PickedServiceViewHolder_ViewBinding(final PickedServiceViewHolder target, View source) {
    this.target = target;

    View view;
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mDurationView = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDurationView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both so an
    // error message points at each use.
    view = Utils.findRequiredView(source, R.id.remove, "field 'mRemoveButtonView' and method 'onRemoveClicked'");
    // castView throws if the view with this id is not an ImageView.
    target.mRemoveButtonView = Utils.castView(view, R.id.remove, "field 'mRemoveButtonView'", ImageView.class);
    view2131689984 = view;
    // The debouncing listener skips clicks that arrive too soon after one already handled, so a
    // quick double tap reports the removal once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickedServiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind call fails at the check above.
    this.target = null;

    target.mRoot = null;
    target.mTitleView = null;
    target.mDurationView = null;
    target.mPriceView = null;
    target.mRemoveButtonView = null;

    view2131689984.setOnClickListener(null);
    view2131689984 = null;
  }
}
