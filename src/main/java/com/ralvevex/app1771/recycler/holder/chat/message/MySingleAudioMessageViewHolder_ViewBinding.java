/*
 * Attaches a MySingleAudioMessageViewHolder to its item view. The constructor finds the message
 * container, audio view, date text and retry button in source and stores them on the holder. It
 * also routes retry-button clicks to the holder's onRetryClicked, and unbind later clears all of
 * this.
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
import com.ralvevex.app1771.view.audioplayer.AudioView;

public class MySingleAudioMessageViewHolder_ViewBinding implements Unbinder {
  private MySingleAudioMessageViewHolder target;

  private View view2131689980;

  @UiThread
  public MySingleAudioMessageViewHolder_ViewBinding(final MySingleAudioMessageViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mMessageView = Utils.findRequiredView(source, R.id.message_container, "field 'mMessageView'");
    target.mAudioView = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'mAudioView'", AudioView.class);
    target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
    // The retry button is looked up once as a plain View, so one reference serves the cast field,
    // view2131689980 and the listener. If the id is absent, the lookup throws with this
    // description.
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
    MySingleAudioMessageViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageView = null;
    target.mAudioView = null;
    target.mMessageDate = null;
    target.mRetryButton = null;

    view2131689980.setOnClickListener(null);
    view2131689980 = null;
  }
}
