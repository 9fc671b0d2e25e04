/*
 * Binds a FeedUserProfileViewHolder to its layout. The photo and send-message button are both
 * fields and click targets, and user_name is a field only. unbind clears all three fields and
 * detaches both listeners, and a second unbind throws.
 */
package com.ralvevex.app1771.recycler.holder.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class FeedUserProfileViewHolder_ViewBinding implements Unbinder {
  private FeedUserProfileViewHolder target;

  private View view2131689719;

  private View view2131689959;

  @UiThread
  public FeedUserProfileViewHolder_ViewBinding(final FeedUserProfileViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The error text for a missing or mistyped photo view names both the field and its click
    // method.
    view = Utils.findRequiredView(source, R.id.photo, "field 'mPhotoView' and method 'onUserPhotoClicked'");
    target.mPhotoView = Utils.castView(view, R.id.photo, "field 'mPhotoView'", ImageView.class);
    // Both clickable views are kept so unbind can detach their listeners after the holder's fields
    // are nulled.
    view2131689719 = view;
    // Debounced, so a quick double tap opens the full-screen image once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserPhotoClicked();
      }
    });
    // user_name gets no listener, so it is looked up and type-checked in one call.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_message_button, "field 'mSendMessageButton' and method 'onSendMessageClicked'");
    target.mSendMessageButton = Utils.castView(view, R.id.send_message_button, "field 'mSendMessageButton'", TextView.class);
    view2131689959 = view;
    // Debouncing keeps one tap from calling onSendMessageClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMessageClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedUserProfileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the exception above.
    this.target = null;

    target.mPhotoView = null;
    target.mUserName = null;
    target.mSendMessageButton = null;

    // Removing the listeners drops their references back to the holder.
    view2131689719.setOnClickListener(null);
    view2131689719 = null;
    view2131689959.setOnClickListener(null);
    view2131689959 = null;
  }
}
