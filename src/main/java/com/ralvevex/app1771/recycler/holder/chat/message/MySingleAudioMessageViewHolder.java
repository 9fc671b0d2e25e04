/*
 * Renders an own message whose content is a single audio attachment as a medium-size player inside
 * a brand-coloured bubble. bind() stores the message, tints the bubble, styles the player and
 * titles it from the first attachment. It then syncs play or stop from that attachment's playing
 * flag and sets up the date and retry views via ChatMessageStatusHelper. A play/pause click sends
 * the first attachment, the player and the new state to the adapter callback and then re-syncs,
 * and a retry tap forwards the stored message, so both clicks depend on a prior bind().
 */
package com.ralvevex.app1771.recycler.holder.chat.message;

import android.graphics.Color;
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
import com.ralvevex.app1771.model.chat.ChatServerAttachment;
import com.ralvevex.app1771.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app1771.recycler.util.ChatMessageStatusHelper;
import com.ralvevex.app1771.view.audioplayer.AudioPlayerState;
import com.ralvevex.app1771.view.audioplayer.AudioView;

public class MySingleAudioMessageViewHolder extends RecyclerView.ViewHolder implements AudioView.OnPlayPauseClickListener {

    @BindView(R.id.message_container)
    View mMessageView;
    @BindView(R.id.audio_view)
    AudioView mAudioView;
    @BindView(R.id.message_date)
    TextView mMessageDate;
    @BindView(R.id.retry_button)
    ImageView mRetryButton;

    private final MenuController mMenuController;
    private final ChatRoomAdapter.OnMessageRetryClicked mOnMessageRetryClicked;
    private final ChatRoomAdapter.OnAudioPlayPauseClicked mOnAudioPlayPauseClicked;

    private ChatMessage mMessage;

    public MySingleAudioMessageViewHolder(View itemView, MenuController menuController,
                                          ChatRoomAdapter.OnMessageRetryClicked onRetryClicked,
                                          ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnMessageRetryClicked = onRetryClicked;
        mOnAudioPlayPauseClicked = onAudioPlayPauseClicked;
        // Registered once in the constructor; the message it acts on is the one stored by the
        // latest bind().
        mAudioView.setOnPlayPauseClickListener(this);
    }

    public void bind(ChatMessage message) {
        mMessage = message;
        // The cast requires a GradientDrawable background, otherwise it throws; a null background
        // is left untinted.
        GradientDrawable background = (GradientDrawable) mMessageView.getBackground();
        if (background != null) {
            background.setColor(mMenuController.getBrandColor());
        }

        // The message must have at least one attachment, because the result is used without a
        // check here and again in updateAudioState() and the click handler.
        ChatServerAttachment attachment = message.firstAttachment();

        // All player styling is re-applied on each bind, so a recycled holder never keeps another
        // message's look: brand play/pause, white title and progress.
        mAudioView.setSize(AudioView.Size.MEDIUM);
        mAudioView.setPlayPauseColor(mMenuController.getBrandColor());
        mAudioView.setTitleColor(Color.WHITE);
        mAudioView.setProgressBarColor(Color.WHITE);
        mAudioView.setTitle(attachment.displayName());
        // Play or stop is re-applied because a recycled holder may still show the previous
        // message's state.
        updateAudioState();
        ChatMessageStatusHelper.initStatus(message, mMessageDate, mRetryButton, mMenuController.getBrandColor());
    }

    @OnClick(R.id.retry_button)
    void onRetryClicked() {
        mOnMessageRetryClicked.onRetryClicked(mMessage);
    }

    @Override
    public void onPlayPauseClicked(AudioPlayerState state) {
        // The first attachment is looked up again from the stored message on every click instead
        // of being cached.
        mOnAudioPlayPauseClicked.onPlayPauseClicked(mMessage.firstAttachment(), mAudioView, state);
        // The state is re-read after the callback, so the player reflects the playing flag the
        // callback left on the attachment.
        updateAudioState();
    }

    private void updateAudioState() {
        if (mMessage.firstAttachment().isPlaying()) {
            mAudioView.play();
        } else {
            mAudioView.stop();
        }
    }
}
