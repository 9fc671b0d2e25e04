/*
 * Attaches a MySingleFileMessageViewHolder to its item view, storing the container, file-name
 * text, date text and retry button on the holder. Taps on the container call onMessageClicked and
 * taps on the retry button call onRetryClicked. Both clickable views are also kept in
 * view2131689972 and view2131689980, so unbind can detach exactly those listeners.
 */
package com.ralvevex.app1771.recycler.holder.chat.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class MySingleFileMessageViewHolder_ViewBinding implements Unbinder {
  private MySingleFileMessageViewHolder target;

  private View view2131689972;

  private View view2131689980;

  @UiThread
  public MySingleFileMessageViewHolder_ViewBinding(final MySingleFileMessageViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The container is both a bound field and a click target. It is found once, and the same
    // reference is used for the field, the listener and view2131689972.
    view = Utils.findRequiredView(source, R.id.message_container, "field 'mMessageView' and method 'onMessageClicked'");
    target.mMessageView = view;
    view2131689972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClicked();
      }
    });
    target.mFileNameView = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileNameView'", TextView.class);
    target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry_button, "field 'mRetryButton' and method 'onRetryClicked'");
    target.mRetryButton = Utils.castView(view, R.id.retry_button, "field 'mRetryButton'", ImageView.class);
    view2131689980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySingleFileMessageViewHolder target = this.target;
    // Clearing target first means any later unbind throws here instead of touching views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageView = null;
    target.mFileNameView = null;
    target.mMessageDate = null;
    target.mRetryButton = null;

    view2131689972.setOnClickListener(null);
    view2131689972 = null;
    view2131689980.setOnClickListener(null);
    view2131689980 = null;
  }
}
