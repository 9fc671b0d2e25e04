/*
 * Shows a file attachment as a folder icon and its display name, and a tap on the message
 * container downloads the file. bind() stores the attachment and styles the row, either white text
 * or grey text with a grey-tinted icon. The click handler builds the server URL from the stored
 * file name and hands it to the download helper together with the display name, so bind() has to
 * run before a tap.
 */
package com.ralvevex.app1771.recycler.holder.chat.message;

import android.graphics.Color;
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
import com.ralvevex.app1771.model.chat.ChatServerAttachment;
import com.ralvevex.app1771.util.ColorFilterHelper;
import com.ralvevex.app1771.util.DownloadManagerHelper;
import com.ralvevex.app1771.util.ServerUrlBuilder;

public class MiniFileViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.folder_icon)
    ImageView mFolderIcon;

    @BindView(R.id.file_name)
    TextView mFileNameView;

    @BindColor(R.color.chat_sb_msg_text)
    int mGreyTextColor;

    private final MenuController mMenuController;
    private final boolean mIsWhite;

    /**
     * Written by bind() and read only by the click handler.
     */
    private ChatServerAttachment mAttachment;

    public MiniFileViewHolder(View itemView, MenuController menuController, boolean isWhite) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mMenuController = menuController;
        mIsWhite = isWhite;
    }

    public void bind(ChatServerAttachment attachment) {
        mAttachment = attachment;

        if (mIsWhite) {
            mFileNameView.setTextColor(Color.WHITE);
        } else {
            // The grey branch tints the icon's current drawable, and the white branch leaves the
            // icon untouched.
            ColorFilterHelper.colorifyDrawable(mFolderIcon.getDrawable(), mGreyTextColor);
            mFileNameView.setTextColor(mGreyTextColor);
        }
        mFileNameView.setText(attachment.displayName());
    }

    @OnClick(R.id.message_container)
    void onMessageClicked() {
        // Two different fields are used: the display name travels as the download's name, and the
        // stored file name builds the URL.
        DownloadManagerHelper.download(mMenuController, mAttachment.displayName(),
                ServerUrlBuilder.fileUrl(mAttachment.fileName()));
    }
}
