/*
 * Attaches a SomebodyMessageViewHolder to its item view. The avatar is found, cast to ImageView,
 * stored and wired to onUserLogoClicked, while the message text, the three attachment recyclers
 * and the date are stored with no listeners. unbind nulls all six fields and detaches the single
 * listener through view2131689666.
 */
package com.ralvevex.app1771.recycler.holder.chat.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class SomebodyMessageViewHolder_ViewBinding implements Unbinder {
  private SomebodyMessageViewHolder target;

  private View view2131689666;

  @UiThread
  public SomebodyMessageViewHolder_ViewBinding(final SomebodyMessageViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The avatar is the only clickable view in this binding, so it is the only view also kept in a
    // field for unbind.
    view = Utils.findRequiredView(source, R.id.user_logo, "field 'mUserLogo' and method 'onUserLogoClicked'");
    target.mUserLogo = Utils.castView(view, R.id.user_logo, "field 'mUserLogo'", ImageView.class);
    view2131689666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserLogoClicked();
      }
    });
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessageTextView'", TextView.class);
    // findRequiredViewAsType throws with the quoted field description if the id is absent or the
    // view is not a RecyclerView.
    target.mImageVideoRecycler = Utils.findRequiredViewAsType(source, R.id.image_video_recycler, "field 'mImageVideoRecycler'", RecyclerView.class);
    target.mFileRecycler = Utils.findRequiredViewAsType(source, R.id.file_recycler, "field 'mFileRecycler'", RecyclerView.class);
    target.mAudioRecycler = Utils.findRequiredViewAsType(source, R.id.audio_recycler, "field 'mAudioRecycler'", RecyclerView.class);
    target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SomebodyMessageViewHolder target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserLogo = null;
    target.mMessageTextView = null;
    target.mImageVideoRecycler = null;
    target.mFileRecycler = null;
    target.mAudioRecycler = null;
    target.mMessageDate = null;

    view2131689666.setOnClickListener(null);
    view2131689666 = null;
  }
}
