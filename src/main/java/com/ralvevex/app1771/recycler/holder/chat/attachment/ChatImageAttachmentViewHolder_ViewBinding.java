/*
 * Connects ChatImageAttachmentViewHolder's preview, progress and overlay fields and its remove
 * button to an inflated item view. The constructor finds each required view by id and sets the
 * click listener. unbind nulls the fields and detaches the listener. unbind works once; a second
 * call throws IllegalStateException since target was cleared.
 */
package com.ralvevex.app1771.recycler.holder.chat.attachment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class ChatImageAttachmentViewHolder_ViewBinding implements Unbinder {
  private ChatImageAttachmentViewHolder target;

  /**
   * Holds the remove button so that unbind can take its listener off again.
   */
  private View view2131689957;

  @UiThread
  public ChatImageAttachmentViewHolder_ViewBinding(final ChatImageAttachmentViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The preview must be an ImageView or this lookup throws; the progress and overlay lookups
    // only require the ids to exist.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.progress_bar_area, "field 'mProgressView'");
    target.mUploadDoneOverlay = Utils.findRequiredView(source, R.id.upload_done_overlay, "field 'mUploadDoneOverlay'");
    view = Utils.findRequiredView(source, R.id.button_remove, "method 'onAttachmentRemoveClicked'");
    view2131689957 = view;
    // The debouncing wrapper ignores taps that follow too quickly, so one burst of taps gives one
    // delete call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachmentRemoveClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatImageAttachmentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail fast at the null check.
    this.target = null;

    target.mImageView = null;
    target.mProgressView = null;
    target.mUploadDoneOverlay = null;

    view2131689957.setOnClickListener(null);
    view2131689957 = null;
  }
}
