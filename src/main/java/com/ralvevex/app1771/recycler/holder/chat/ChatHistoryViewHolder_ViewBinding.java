/*
 * Connects ChatHistoryViewHolder's annotated view fields and its row click to an inflated item
 * view. The constructor looks up each required view by id, assigns it to the holder and installs
 * the click listener. unbind undoes all of that and may succeed only once; a second call throws
 * IllegalStateException.
 */
package com.ralvevex.app1771.recycler.holder.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatHistoryViewHolder_ViewBinding implements Unbinder {
  private ChatHistoryViewHolder target;

  /**
   * Holds the clicked root view so that unbind can remove the listener set on it.
   */
  private View view2131689839;

  @UiThread
  public ChatHistoryViewHolder_ViewBinding(final ChatHistoryViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.mUserLogoView = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'mUserLogoView'", CircleImageView.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameView'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.user_comment, "field 'mMessage'", TextView.class);
    target.mNewMessagesCountView = Utils.findRequiredViewAsType(source, R.id.new_messages_count, "field 'mNewMessagesCountView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root, "method 'onRootClicked'");
    view2131689839 = view;
    // The debouncing listener drops rapid repeated taps and forwards the rest to onRootClicked on
    // the captured target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind fail at the null check
    // above.
    this.target = null;

    target.mUserLogoView = null;
    target.mUserNameView = null;
    target.mMessage = null;
    target.mNewMessagesCountView = null;

    view2131689839.setOnClickListener(null);
    view2131689839 = null;
  }
}
