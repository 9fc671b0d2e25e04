/*
 * Connects a FashionDrawerViewHolder to its layout. The constructor binds item_text to mItem and
 * routes its clicks to onItemClicked. unbind clears the field and the listener, and throws if it
 * is called a second time.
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

public class FashionDrawerViewHolder_ViewBinding implements Unbinder {
  private FashionDrawerViewHolder target;

  private View view2131689962;

  @UiThread
  public FashionDrawerViewHolder_ViewBinding(final FashionDrawerViewHolder target, View source) {
    this.target = target;

    View view;
    // One view serves as both the field and the click target, so the error text for a missing view
    // names both.
    view = Utils.findRequiredView(source, R.id.item_text, "field 'mItem' and method 'onItemClicked'");
    target.mItem = Utils.castView(view, R.id.item_text, "field 'mItem'", TextView.class);
    // Kept only so unbind can detach the listener.
    view2131689962 = view;
    // Debounced so that rapid double taps trigger onItemClicked only once.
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
    FashionDrawerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields makes any later unbind fail the check above.
    this.target = null;

    target.mItem = null;

    view2131689962.setOnClickListener(null);
    view2131689962 = null;
  }
}
