/*
 * Shows a message from another member: an avatar, optional text, a timestamp and rows of
 * attachments, with an avatar tap opening the sender's profile. The adapter builds it with a menu
 * controller and an audio play/pause callback, and bind then fills every view from one
 * ChatMessage. MiniAttachmentsRecyclerInitHelper sets up the image/video, file and audio recyclers
 * from that same message. Unlike the sender-side holders in this package, there is no retry button
 * or delivery status, only a formatted creation time.
 */
package com.ralvevex.app1771.recycler.holder.chat.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.chat.ChatMember;
import com.ralvevex.app1771.model.chat.ChatMessage;
import com.ralvevex.app1771.model.chat.MemberType;
import com.ralvevex.app1771.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app1771.recycler.util.MiniAttachmentsRecyclerInitHelper;
import com.ralvevex.app1771.util.TimeUtils;
import com.ralvevex.app1771.util.Utils;

public class SomebodyMessageViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;
    private final ChatRoomAdapter.OnAudioPlayPauseClicked mOnAudioPlayPauseClicked;

    private ChatMessage mMessage;

    @BindView(R.id.user_logo) ImageView mUserLogo;
    @BindView(R.id.message) TextView mMessageTextView;
    @BindView(R.id.image_video_recycler) RecyclerView mImageVideoRecycler;
    @BindView(R.id.file_recycler) RecyclerView mFileRecycler;
    @BindView(R.id.audio_recycler) RecyclerView mAudioRecycler;
    @BindView(R.id.message_date) TextView mMessageDate;

    public SomebodyMessageViewHolder(View itemView, MenuController menuController,
                                     ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnAudioPlayPauseClicked = onAudioPlayPauseClicked;
    }

    public void bind(ChatMessage message) {
        mMessage = message;

        // An owner with an empty image name gets the local user placeholder right away. Otherwise
        // the download runs, with the generic image_placeholder passed as its fallback.
        String imageName = message.owner().imageName();
        if (Utils.isEmpty(imageName)) {
            mUserLogo.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(imageName,
                                                                       R.drawable.image_placeholder,
                                                                       mUserLogo);
        }

        String messageBody = message.body();
        // Visibility is set in both branches because a recycled holder may still be GONE from an
        // earlier message with no text. Without the VISIBLE branch, a message with text shown
        // after one without would stay hidden.
        if (Utils.isEmpty(messageBody)) {
            mMessageTextView.setVisibility(View.GONE);
        } else {
            mMessageTextView.setVisibility(View.VISIBLE);
            mMessageTextView.setText(message.body());
        }

        mMessageDate.setText(TimeUtils.getChatMessageTime(message.createdOn()));

        // The helper receives the message, the menu controller, the three recyclers and the audio
        // callback. Its boolean argument is fixed to false in this holder.
        MiniAttachmentsRecyclerInitHelper.init(message,
                                               mMenuController,
                                               false,
                                               mImageVideoRecycler,
                                               mFileRecycler,
                                               mAudioRecycler,
                                               mOnAudioPlayPauseClicked);
    }

    // Only client members have a profile to open
    @OnClick(R.id.user_logo)
    void onUserLogoClicked() {
        ChatMember messageOwner = mMessage.owner();
        if (messageOwner.memberType() == MemberType.CLIENT) {
            mMenuController.getNavigationController().goProfile(messageOwner.id());
        }
    }
}
