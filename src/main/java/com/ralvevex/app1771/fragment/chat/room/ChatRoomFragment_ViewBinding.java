/*
 * Connects a chat room fragment to its layout. The constructor looks up each view the fragment
 * needs, stores it in the fragment's fields, wires click handlers on the send view, the attach
 * view and six attach-option views, and resolves one color. unbind reverses this by clearing the
 * fragment's view fields and detaching every click listener. It may run only once per binding; a
 * second call throws. The binding keeps its own references to the clicked views so that unbind can
 * still detach their listeners.
 */
package com.ralvevex.app1771.fragment.chat.room;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.PlaceholderView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;
import com.ralvevex.app1771.view.audioplayer.AudioView;
import com.talvonex.holdinglibrary.HoldingButtonLayout;

public class ChatRoomFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ChatRoomFragment target;

  /**
   * Kept only so unbind can remove the send view's click listener; the other view fields serve the
   * same purpose for their views.
   */
  private View view2131689794;

  private View view2131689792;

  private View view2131689783;

  private View view2131689784;

  private View view2131689785;

  private View view2131689786;

  private View view2131689787;

  private View view2131689782;

  @UiThread
  public ChatRoomFragment_ViewBinding(final ChatRoomFragment target, View source) {
    this.target = target;

    View view;
    target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
    target.mOverlay = Utils.findRequiredViewAsType(source, R.id.overlay, "field 'mOverlay'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
    target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
    target.mIsTypingView = Utils.findRequiredView(source, R.id.is_typing, "field 'mIsTypingView'");
    target.mPlayingAudioView = Utils.findRequiredViewAsType(source, R.id.playing_audio_view, "field 'mPlayingAudioView'", AudioView.class);
    target.mAttachmentsRecycler = Utils.findRequiredViewAsType(source, R.id.attachments_recycle, "field 'mAttachmentsRecycler'", RecyclerView.class);
    target.mAttachOptionsView = Utils.findRequiredViewAsType(source, R.id.attach_options, "field 'mAttachOptionsView'", HoldingButtonLayout.class);
    target.mRecordingContainer = Utils.findRequiredView(source, R.id.recording_container, "field 'mRecordingContainer'");
    target.mVoiceRecordingTimeView = Utils.findRequiredViewAsType(source, R.id.voice_recording_time, "field 'mVoiceRecordingTimeView'", TextView.class);
    target.mSlideToCancelView = Utils.findRequiredView(source, R.id.slide_to_cancel, "field 'mSlideToCancelView'");
    target.mMessageEdit = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'mMessageEdit'", EditText.class);
    // The send view is both stored in a field and given a click handler, so it is looked up once
    // as a plain View and then cast. A view of the wrong type fails in the cast, with the field
    // named in the message.
    view = Utils.findRequiredView(source, R.id.send_message, "field 'mSendMessageView' and method 'sendMessageClicked'");
    target.mSendMessageView = Utils.castView(view, R.id.send_message, "field 'mSendMessageView'", ImageView.class);
    view2131689794 = view;
    // A debounced listener, so a burst of rapid taps triggers one send instead of several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.attach_file, "method 'onAttachClicked'");
    view2131689792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachClicked();
      }
    });
    // All six attach options share onAttachOptionClicked and pass the tapped view along, so the
    // fragment tells the options apart by that view.
    view = Utils.findRequiredView(source, R.id.take_photo, "method 'onAttachOptionClicked'");
    view2131689783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_photos, "method 'onAttachOptionClicked'");
    view2131689784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_video, "method 'onAttachOptionClicked'");
    view2131689785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_videos, "method 'onAttachOptionClicked'");
    view2131689786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_files, "method 'onAttachOptionClicked'");
    view2131689787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_voice, "method 'onAttachOptionClicked'");
    view2131689782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });

    // Resolved once from the root view's context; being an int, it is not cleared by unbind.
    Context context = source.getContext();
    target.mPlayingAudioTextColor = ContextCompat.getColor(context, R.color.chat_sb_msg_text);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the fragment drop its views while the fragment object itself
    // lives on.
    target.mMessageDate = null;
    target.mOverlay = null;
    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mPlaceholder = null;
    target.mIsTypingView = null;
    target.mPlayingAudioView = null;
    target.mAttachmentsRecycler = null;
    target.mAttachOptionsView = null;
    target.mRecordingContainer = null;
    target.mVoiceRecordingTimeView = null;
    target.mSlideToCancelView = null;
    target.mMessageEdit = null;
    target.mSendMessageView = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // hold the fragment and would otherwise keep it reachable from the views.
    view2131689794.setOnClickListener(null);
    view2131689794 = null;
    view2131689792.setOnClickListener(null);
    view2131689792 = null;
    view2131689783.setOnClickListener(null);
    view2131689783 = null;
    view2131689784.setOnClickListener(null);
    view2131689784 = null;
    view2131689785.setOnClickListener(null);
    view2131689785 = null;
    view2131689786.setOnClickListener(null);
    view2131689786 = null;
    view2131689787.setOnClickListener(null);
    view2131689787 = null;
    view2131689782.setOnClickListener(null);
    view2131689782 = null;
  }
}
