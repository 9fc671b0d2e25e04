/*
 * Attaches a ServiceItemViewHolder to its layout. It finds the root, title, duration,
 * waiting-time, price and add views by id and stores them in the holder. Both the root and the add
 * button get debounced click listeners that call the same onItemClicked. It also reads the waiting
 * label and group-service label strings. unbind clears every view field and both listeners once
 * and throws on a second call; the two strings stay set.
 */
package com.ralvevex.app1771.recycler.holder.booking;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class ServiceItemViewHolder_ViewBinding implements Unbinder {
  private ServiceItemViewHolder target;

  /**
   * The root view, kept so that unbind can remove its click listener.
   */
  private View view2131689994;

  /**
   * The add button view, kept for the same reason.
   */
  private View view2131689997;

  @UiThread
  public ServiceItemViewHolder_ViewBinding(final ServiceItemViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.service_item_root, "field 'mRoot' and method 'onItemClicked'");
    // castView throws if the root is not a LinearLayout.
    target.mRoot = Utils.castView(view, R.id.service_item_root, "field 'mRoot'", LinearLayout.class);
    view2131689994 = view;
    // The root and the add button share one handler, so tapping either reports the service the
    // same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.service_item_title, "field 'mTitleView'", TextView.class);
    target.mDurationView = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDurationView'", TextView.class);
    target.mWaitingTimeView = Utils.findRequiredViewAsType(source, R.id.waiting_time, "field 'mWaitingTimeView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_button, "field 'mAddButton' and method 'onItemClicked'");
    // Typed as TextView because the holder styles it with a background, text color and compound
    // drawable.
    target.mAddButton = Utils.castView(view, R.id.add_button, "field 'mAddButton'", TextView.class);
    view2131689997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are resolved through the source view's context, so they follow that context's
    // resources and configuration.
    target.mWaitingLabel = res.getString(R.string.WAITING);
    target.mGroupServiceLabel = res.getString(R.string.GROUP_SERVICE);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTitleView = null;
    target.mDurationView = null;
    target.mWaitingTimeView = null;
    target.mPriceView = null;
    target.mAddButton = null;

    // Both listeners are detached, so neither view calls into a holder whose view fields are now
    // null.
    view2131689994.setOnClickListener(null);
    view2131689994 = null;
    view2131689997.setOnClickListener(null);
    view2131689997 = null;
  }
}
