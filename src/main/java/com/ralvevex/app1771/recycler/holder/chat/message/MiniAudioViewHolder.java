/*
 * Shows one audio attachment as a compact player row inside a chat message. The constructor binds
 * the views and registers the holder as the player's play/pause listener, and bind() stores the
 * attachment, applies one of two colour schemes and syncs the player with the attachment's playing
 * flag. A play/pause click goes to the adapter callback together with the attachment and player
 * view, and then the player is synced again. bind() must run before any click, because both the
 * click path and the sync read the stored attachment.
 */
package com.ralvevex.app1771.recycler.holder.chat.message;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.chat.ChatServerAttachment;
import com.ralvevex.app1771.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app1771.view.audioplayer.AudioPlayerState;
import com.ralvevex.app1771.view.audioplayer.AudioView;

public class MiniAudioViewHolder extends RecyclerView.ViewHolder implements AudioView.OnPlayPauseClickListener {

    @BindView(R.id.message_container)
    View mMessageContainer;
    @BindView(R.id.audio_view)
    AudioView mAudioView;

    @BindColor(R.color.chat_sb_msg_bg)
    int mGreyBg;
    @BindColor(R.color.chat_sb_msg_text)
    int mGreyTextColor;

    private final MenuController mMenuController;
    /**
     * Fixed for the holder's lifetime, so every bind takes the same colour branch: brand
     * background with a white title, or the grey palette.
     */
    private final boolean mIsWhite;
    private final ChatRoomAdapter.OnAudioPlayPauseClicked mOnAudioPlayPauseClicked;
    private ChatServerAttachment mAttachment;

    public MiniAudioViewHolder(View itemView, MenuController menuController, boolean isWhite,
                               ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mMenuController = menuController;
        mIsWhite = isWhite;
        mOnAudioPlayPauseClicked = onAudioPlayPauseClicked;
        // The listener is registered once per holder, and the attachment it acts on is whichever
        // one the latest bind() stored.
        mAudioView.setOnPlayPauseClickListener(this);
    }

    public void bind(ChatServerAttachment attachment) {
        mAttachment = attachment;
        if (mIsWhite) {
            mMessageContainer.setBackgroundColor(mMenuController.getBrandColor());
            // Only the title colour is set here; the play/pause and progress colours stay as the
            // player view already has them.
            mAudioView.setTitleColor(Color.WHITE);
        } else {
            mMessageContainer.setBackgroundColor(mGreyBg);
            mAudioView.setPlayPauseColor(mGreyTextColor);
            mAudioView.setProgressBarColor(mGreyTextColor);
            mAudioView.setTitleColor(mGreyTextColor);
        }
        // Recycled holders may show a different attachment, so the play or stop state is
        // re-applied on every bind.
        updateAudioState();
        mAudioView.setTitle(attachment.displayName());
        mAudioView.setSize(AudioView.Size.SMALL);
    }

    @Override
    public void onPlayPauseClicked(AudioPlayerState state) {
        mOnAudioPlayPauseClicked.onPlayPauseClicked(mAttachment, mAudioView, state);
        // The state is re-read after the callback so the player shows whatever playing flag the
        // callback left on the attachment.
        updateAudioState();
    }

    private void updateAudioState() {
        if (mAttachment.isPlaying()) {
            mAudioView.play();
        } else {
            mAudioView.stop();
        }
    }
}
