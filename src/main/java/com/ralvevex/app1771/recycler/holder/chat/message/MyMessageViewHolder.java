/*
 * Renders a message sent by the current user. bind() tints the bubble with the brand colour and
 * hides or shows the text body. It hands the date and retry state to ChatMessageStatusHelper, and
 * hands the attachments to MiniAttachmentsRecyclerInitHelper, which fills three nested recyclers
 * for images/videos, files and audio. The retry tap forwards the message stored by the latest
 * bind() to the adapter callback, and the audio callback is passed down so play/pause in nested
 * audio rows reaches the adapter.
 */
package com.ralvevex.app1771.recycler.holder.chat.message;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.chat.ChatMessage;
import com.ralvevex.app1771.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app1771.recycler.util.ChatMessageStatusHelper;
import com.ralvevex.app1771.recycler.util.MiniAttachmentsRecyclerInitHelper;
import com.ralvevex.app1771.util.Utils;

public class MyMessageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.message_container)
    View mMessageContainer;
    @BindView(R.id.message_text)
    TextView mMessageTextView;
    @BindView(R.id.image_video_recycler)
    RecyclerView mImageVideoRecycler;
    @BindView(R.id.file_recycler)
    RecyclerView mFileRecycler;
    @BindView(R.id.audio_recycler)
    RecyclerView mAudioRecycler;
    @BindView(R.id.message_date)
    TextView mMessageDate;
    @BindView(R.id.retry_button)
    ImageView mRetryButton;

    private final MenuController mMenuController;
    private final ChatRoomAdapter.OnMessageRetryClicked mOnMessageRetryClicked;
    /**
     * Not used by this holder itself; it is passed to the attachment helper for the nested audio
     * recycler.
     */
    private final ChatRoomAdapter.OnAudioPlayPauseClicked mOnAudioPlayPauseClicked;

    private ChatMessage mMessage;

    public MyMessageViewHolder(View itemView, MenuController menuController,
                               ChatRoomAdapter.OnMessageRetryClicked onRetryClicked,
                               ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnMessageRetryClicked = onRetryClicked;
        mOnAudioPlayPauseClicked = onAudioPlayPauseClicked;
    }

    public void bind(ChatMessage message) {
        mMessage = message;
        // The cast requires a GradientDrawable background, otherwise it throws; a null background
        // skips the tint.
        GradientDrawable background = (GradientDrawable) mMessageContainer.getBackground();
        if (background != null) {
            background.setColor(mMenuController.getBrandColor());
        }

        String body = message.body();
        // An empty body, as in an attachment-only message, hides the text view entirely. Both
        // branches set the visibility because a recycled holder may have hidden it earlier.
        if (Utils.isEmpty(body)) {
            mMessageTextView.setVisibility(View.GONE);
        } else {
            mMessageTextView.setVisibility(View.VISIBLE);
            mMessageTextView.setText(message.body());
        }

        // The brand colour is passed so the status views match the bubble tint.
        ChatMessageStatusHelper.initStatus(message, mMessageDate, mRetryButton, mMenuController.getBrandColor());
        // Attachment rows are rebuilt on every bind, so a recycled holder does not keep the
        // previous message's attachments.
        MiniAttachmentsRecyclerInitHelper.init(message, mMenuController, true, mImageVideoRecycler,
                mFileRecycler, mAudioRecycler, mOnAudioPlayPauseClicked);
    }

    @OnClick(R.id.retry_button)
    void onRetryClicked() {
        // Reads the message stored by the latest bind(), so a tap before any bind has no message
        // to send.
        mOnMessageRetryClicked.onRetryClicked(mMessage);
    }
}
