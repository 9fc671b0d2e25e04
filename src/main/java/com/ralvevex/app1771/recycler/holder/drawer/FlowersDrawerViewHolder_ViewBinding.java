/*
 * Binds a FlowersDrawerViewHolder to its layout. It fills mIcon and mItem by id and type and sends
 * clicks on the container to onItemClicked. unbind clears both fields and the container's
 * listener, and a second unbind throws.
 */
package com.ralvevex.app1771.recycler.holder.drawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class FlowersDrawerViewHolder_ViewBinding implements Unbinder {
  private FlowersDrawerViewHolder target;

  private View view2131689658;

  @UiThread
  public FlowersDrawerViewHolder_ViewBinding(final FlowersDrawerViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the view and checks its type in one step, and fails if the
    // view is absent or of another type.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mItem = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'mItem'", TextView.class);
    // The container is looked up only for its listener, so no holder field receives it.
    view = Utils.findRequiredView(source, R.id.container, "method 'onItemClicked'");
    // Kept so unbind can detach the container's listener.
    view2131689658 = view;
    // Debounced, so quick repeat taps on the container call onItemClicked once.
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
    FlowersDrawerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the exception above.
    this.target = null;

    target.mIcon = null;
    target.mItem = null;

    view2131689658.setOnClickListener(null);
    view2131689658 = null;
  }
}
