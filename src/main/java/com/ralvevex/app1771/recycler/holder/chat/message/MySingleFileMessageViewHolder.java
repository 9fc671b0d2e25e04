/*
 * Shows a sent file message as a brand-coloured bubble with the file's display name and a delivery
 * status, and turns taps into a download or a resend. The adapter builds it with a menu controller
 * and a retry callback, then calls bind for each message it displays. bind stores the message in
 * mMessage, which both click handlers read, so taps only make sense after a bind. The brand
 * colour, the status display and the download all take their context from the menu controller.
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
import com.ralvevex.app1771.model.chat.ChatServerAttachment;
import com.ralvevex.app1771.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app1771.recycler.util.ChatMessageStatusHelper;
import com.ralvevex.app1771.util.DownloadManagerHelper;
import com.ralvevex.app1771.util.ServerUrlBuilder;

public class MySingleFileMessageViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;
    private final ChatRoomAdapter.OnMessageRetryClicked mOnMessageRetryClicked;

    /**
     * Holds the message from the most recent bind. It is null until the first bind and replaced
     * each time the recycled holder is rebound.
     */
    private ChatMessage mMessage;

    @BindView(R.id.message_container) View mMessageView;
    @BindView(R.id.file_name) TextView mFileNameView;
    @BindView(R.id.message_date) TextView mMessageDate;
    @BindView(R.id.retry_button) ImageView mRetryButton;

    public MySingleFileMessageViewHolder(View itemView, MenuController menuController,
                                         ChatRoomAdapter.OnMessageRetryClicked onMessageRetryClicked) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnMessageRetryClicked = onMessageRetryClicked;
    }

    public void bind(ChatMessage message) {
        mMessage = message;
        // The container background must be a GradientDrawable or absent for this cast. Recolouring
        // it in place keeps the layout's shape while applying the brand colour.
        GradientDrawable drawable = (GradientDrawable) mMessageView.getBackground();
        if (drawable != null) {
            drawable.setColor(mMenuController.getBrandColor());
        }
        mFileNameView.setText(message.firstAttachment().displayName());
        ChatMessageStatusHelper.initStatus(message, mMessageDate, mRetryButton, mMenuController.getBrandColor());
    }

    @OnClick(R.id.message_container)
    void onMessageClicked() {
        ChatServerAttachment fileAttachment = mMessage.firstAttachment();
        // The download is labelled with the attachment's display name, while the URL is built from
        // its stored file name, so the two values can differ.
        DownloadManagerHelper.download(mMenuController,
                                       fileAttachment.displayName(),
                                       ServerUrlBuilder.fileUrl(fileAttachment.fileName()));
    }

    @OnClick(R.id.retry_button)
    void onRetryClicked() {
        mOnMessageRetryClicked.onRetryClicked(mMessage);
    }
}
