/*
 * Renders another member's chat message holding one video, shown as its thumbnail image. bind
 * loads the avatar and the attachment's thumbnail through the image downloader. Tapping the
 * thumbnail passes the view, the thumbnail name and the video file name to goVideoFullScreen.
 * Avatar taps open the owner's profile only for client members, and both handlers read mMessage,
 * which bind sets.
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
import com.ralvevex.app1771.util.TimeUtils;
import com.ralvevex.app1771.util.Utils;

public class SomebodySingleVideoMessageViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.user_logo)
    ImageView mUserLogo;
    @BindView(R.id.image_message)
    ImageView mImageView;
    @BindView(R.id.message_date)
    TextView mMessageDate;

    private ChatMessage mMessage;
    private final MenuController mMenuController;

    public SomebodySingleVideoMessageViewHolder(View view, MenuController menuController) {
        super(view);
        ButterKnife.bind(this, view);
        mMenuController = menuController;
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

        // The list shows thumbnail(), not fileName(); the file name is only used when the video is
        // opened.
        mMenuController.getImageDownloader().downloadArtyGeekImage(
                message.firstAttachment().thumbnail(),
                R.drawable.image_placeholder, mImageView);

        mMessageDate.setText(TimeUtils.getChatMessageTime(message.createdOn()));
    }

    @OnClick(R.id.user_logo)
    void onUserLogoClicked() {
        ChatMember chatMember = mMessage.owner();
        if (chatMember.memberType() == MemberType.CLIENT) {
            // Avatar taps for other member types are ignored.
            mMenuController.getNavigationController().goProfile(chatMember.id());
        }
    }

    @OnClick(R.id.image_message)
    void onImageClicked() {
        // Both names come from the same first attachment: the thumbnail that is on screen and the
        // video's file name.
        mMenuController.getNavigationController().goVideoFullScreen(
                mImageView, mMessage.firstAttachment().thumbnail(),
                mMessage.firstAttachment().fileName());
    }
}
