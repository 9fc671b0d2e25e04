/*
 * Renders another member's chat message with one file attachment as a tinted folder icon and the
 * file's display name. Tapping the avatar opens the owner's profile only for client members.
 * Tapping the message container hands the display name, and a server URL built from the
 * attachment's file name, to DownloadManagerHelper. bind stores the message for both click
 * handlers, so it must run before either of them.
 */
package com.ralvevex.app1771.recycler.holder.chat.message;

import android.graphics.drawable.Drawable;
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
import com.ralvevex.app1771.util.ColorFilterHelper;
import com.ralvevex.app1771.util.DownloadManagerHelper;
import com.ralvevex.app1771.util.ServerUrlBuilder;
import com.ralvevex.app1771.util.TimeUtils;
import com.ralvevex.app1771.util.Utils;

public class SomebodySingleFileMessageViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.user_logo)
    ImageView mUserLogo;
    @BindView(R.id.message_date)
    TextView mMessageDate;
    @BindView(R.id.folder_icon)
    ImageView mFolderIcon;
    @BindView(R.id.file_name)
    TextView mFileNameView;

    /**
     * The binding class resolves this color; it is used both for the file name text and for
     * coloring the folder icon.
     */
    @BindColor(R.color.chat_sb_msg_text)
    int mTextColor;

    private ChatMessage mMessage;
    private final MenuController mMenuController;

    public SomebodySingleFileMessageViewHolder(View view, MenuController menuController) {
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

        mFileNameView.setText(message.firstAttachment().displayName());
        mFileNameView.setTextColor(mTextColor);

        // ColorFilterHelper colors the icon's existing drawable with the text color; the drawable
        // itself is not replaced.
        Drawable drawable = mFolderIcon.getDrawable();
        ColorFilterHelper.colorifyDrawable(drawable, mTextColor);

        mMessageDate.setText(TimeUtils.getChatMessageTime(message.createdOn()));
    }

    @OnClick(R.id.user_logo)
    void onUserLogoClicked() {
        ChatMember chatMember = mMessage.owner();
        // Only CLIENT members open a profile; avatar taps on any other member type do nothing.
        if (chatMember.memberType() == MemberType.CLIENT) {
            mMenuController.getNavigationController().goProfile(chatMember.id());
        }
    }

    /**
     * message_container has no field here; the binding class wires this handler to it by id alone.
     */
    @OnClick(R.id.message_container)
    void onMessageClicked() {
        ChatServerAttachment attachment = mMessage.firstAttachment();
        // Two names are used: displayName is passed as-is, and fileName is turned into the
        // download URL by ServerUrlBuilder.fileUrl.
        DownloadManagerHelper.download(mMenuController, attachment.displayName(),
                ServerUrlBuilder.fileUrl(attachment.fileName()));
    }
}
