/*
 * Renders another member's chat message that carries one audio attachment. bind fills the avatar,
 * the player title and the time, and the shared AudioView reports play/pause taps back to this
 * holder. Each tap is forwarded to the adapter's OnAudioPlayPauseClicked callback with the first
 * attachment, the view and the state, and the view is then re-synced from the attachment's
 * isPlaying flag. The bound message lives in mMessage, so bind must run before any click handler
 * or the play/pause callback fires.
 */
package com.ralvevex.app1771.recycler.holder.chat.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.chat.ChatMember;
import com.ralvevex.app1771.model.chat.ChatMessage;
import com.ralvevex.app1771.model.chat.ChatServerAttachment;
import com.ralvevex.app1771.model.chat.MemberType;
import com.ralvevex.app1771.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app1771.util.TimeUtils;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.view.audioplayer.AudioPlayerState;
import com.ralvevex.app1771.view.audioplayer.AudioView;

public class SomebodySingleAudioMessageViewHolder extends RecyclerView.ViewHolder 
        implements AudioView.OnPlayPauseClickListener  {
    @BindView(R.id.user_logo)
    ImageView mUserLogo;
    @BindView(R.id.audio_view)
    AudioView mAudioView;
    @BindView(R.id.message_date)
    TextView mMessageDate;

    /**
     * The binding class fills this from the chat_sb_msg_text resource; bind applies it to the
     * play/pause icon, the progress bar and the title.
     */
    @BindColor(R.color.chat_sb_msg_text)
    int mTextColor;

    private final MenuController mMenuController;
    private final ChatRoomAdapter.OnAudioPlayPauseClicked mOnAudioPlayPauseClicked;

    private ChatMessage mMessage;

    public SomebodySingleAudioMessageViewHolder(View view, MenuController menuController,
                                                ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        super(view);
        ButterKnife.bind(this, view);
        mMenuController = menuController;
        mOnAudioPlayPauseClicked = onAudioPlayPauseClicked;

        // Registering in the constructor rather than in bind means a recycled holder keeps one
        // listener across many messages.
        mAudioView.setOnPlayPauseClickListener(this);
    }

    public void bind(ChatMessage message) {
        mMessage = message;

        String ownerImage = message.owner().imageName();
        if (Utils.isEmpty(ownerImage)) {
            mUserLogo.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(
                    ownerImage, R.drawable.image_placeholder, mUserLogo);
        }

        ChatServerAttachment attachment = message.firstAttachment();

        // All player styling is re-applied on every bind because the holder, and with it the
        // AudioView, is reused for other messages.
        mAudioView.setSize(AudioView.Size.MEDIUM);
        mAudioView.setPlayPauseColor(mTextColor);
        mAudioView.setProgressBarColor(mTextColor);
        mAudioView.setTitleColor(mTextColor);
        mAudioView.setTitle(attachment.displayName());
        // Without this, a reused view could keep showing the playing state left over from the
        // previous message's audio.
        updateAudioState();

        mMessageDate.setText(TimeUtils.getChatMessageTime(message.createdOn()));
    }

    @OnClick(R.id.user_logo)
    void onUserLogoClicked() {
        ChatMember chatMember = mMessage.owner();
        if (chatMember.memberType() == MemberType.CLIENT) {
            mMenuController.getNavigationController().goProfile(chatMember.id());
        }
    }

    @Override
    public void onPlayPauseClicked(AudioPlayerState state) {
        // The adapter callback runs first, so the refresh below shows whatever playing flag the
        // attachment carries after it.
        mOnAudioPlayPauseClicked.onPlayPauseClicked(
                mMessage.firstAttachment(), mAudioView, state);
        updateAudioState();
    }

    /**
     * The first attachment's isPlaying flag, not the view, decides the result: true calls play and
     * false calls stop.
     */
    private void updateAudioState() {
        if (mMessage.firstAttachment().isPlaying()) {
            mAudioView.play();
        } else {
            mAudioView.stop();
        }
    }
}
