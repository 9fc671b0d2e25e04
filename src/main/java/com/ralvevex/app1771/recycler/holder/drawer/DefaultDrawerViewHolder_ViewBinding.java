/*
 * Connects a DefaultDrawerViewHolder to its layout. The constructor finds item_text, stores it in
 * the holder's mItem and sends its clicks to onItemClicked. unbind removes both; it may run only
 * once per binding, and a second call throws.
 */
package com.ralvevex.app1771.recycler.holder.drawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class DefaultDrawerViewHolder_ViewBinding implements Unbinder {
  private DefaultDrawerViewHolder target;

  private View view2131689962;

  @UiThread
  public DefaultDrawerViewHolder_ViewBinding(final DefaultDrawerViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the view is missing, and the description names the field and
    // method in that error. castView fails in the same way if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.item_text, "field 'mItem' and method 'onItemClicked'");
    target.mItem = Utils.castView(view, R.id.item_text, "field 'mItem'", TextView.class);
    // The view is kept so unbind can still detach its listener after the holder's field is
    // cleared.
    view2131689962 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // runs the item action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultDrawerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind reach the exception above.
    this.target = null;

    target.mItem = null;

    view2131689962.setOnClickListener(null);
    view2131689962 = null;
  }
}
