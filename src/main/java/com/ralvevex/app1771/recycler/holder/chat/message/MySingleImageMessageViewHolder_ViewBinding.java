/*
 * Attaches a MySingleImageMessageViewHolder to its item view. The image and the retry button are
 * each found once, cast to ImageView, stored on the holder and given a listener that calls
 * onImageClicked or onRetryClicked. The date text is stored without a listener, and unbind nulls
 * the three fields and removes both listeners.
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

public class MySingleImageMessageViewHolder_ViewBinding implements Unbinder {
  private MySingleImageMessageViewHolder target;

  private View view2131689981;

  private View view2131689980;

  @UiThread
  public MySingleImageMessageViewHolder_ViewBinding(final MySingleImageMessageViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_message, "field 'mImageView' and method 'onImageClicked'");
    target.mImageView = Utils.castView(view, R.id.image_message, "field 'mImageView'", ImageView.class);
    view2131689981 = view;
    // ButterKnife's DebouncingOnClickListener forwards a rapid double tap only once, so the viewer
    // is not opened twice from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClicked();
      }
    });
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
    MySingleImageMessageViewHolder target = this.target;
    // Throws if the bindings were already cleared, so unbind runs once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mMessageDate = null;
    target.mRetryButton = null;

    view2131689981.setOnClickListener(null);
    view2131689981 = null;
    view2131689980.setOnClickListener(null);
    view2131689980 = null;
  }
}
