/*
 * Connects a RestaurantDrawerViewHolder to its layout. item_text becomes mItem, and its clicks
 * call onItemClicked. unbind clears the field and detaches the listener, and refuses a second
 * call.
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

public class RestaurantDrawerViewHolder_ViewBinding implements Unbinder {
  private RestaurantDrawerViewHolder target;

  private View view2131689962;

  @UiThread
  public RestaurantDrawerViewHolder_ViewBinding(final RestaurantDrawerViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A missing or non-TextView item_text raises an error whose message uses these descriptions.
    view = Utils.findRequiredView(source, R.id.item_text, "field 'mItem' and method 'onItemClicked'");
    target.mItem = Utils.castView(view, R.id.item_text, "field 'mItem'", TextView.class);
    // Kept so the listener can be removed in unbind.
    view2131689962 = view;
    // Debouncing stops rapid repeat taps from running the item action twice.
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
    RestaurantDrawerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any repeated unbind into the exception above.
    this.target = null;

    target.mItem = null;

    view2131689962.setOnClickListener(null);
    view2131689962 = null;
  }
}
