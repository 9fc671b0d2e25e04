/*
 * Shows a sent image message as a picture plus a delivery status, and handles two taps. Tapping
 * the image opens a full-screen viewer, and tapping the retry button hands the message back to the
 * adapter's retry callback. bind must run before either tap, since both handlers read the message
 * it stores.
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
import com.ralvevex.app1771.model.chat.ChatMessage;
import com.ralvevex.app1771.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app1771.recycler.util.ChatMessageStatusHelper;

public class MySingleImageMessageViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;
    private final ChatRoomAdapter.OnMessageRetryClicked mOnMessageRetryClicked;

    private ChatMessage mMessage;

    @BindView(R.id.image_message) ImageView mImageView;
    @BindView(R.id.message_date) TextView mMessageDate;
    @BindView(R.id.retry_button) ImageView mRetryButton;

    public MySingleImageMessageViewHolder(View itemView, MenuController menuController,
                                          ChatRoomAdapter.OnMessageRetryClicked onMessageRetryClicked) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnMessageRetryClicked = onMessageRetryClicked;
    }

    public void bind(ChatMessage message) {
        mMessage = message;
        // The image is fetched by the first attachment's file name through the menu controller's
        // image downloader, with image_placeholder passed as the fallback drawable for mImageView.
        mMenuController.getImageDownloader().downloadArtyGeekImage(message.firstAttachment().fileName(),
                                                                   R.drawable.image_placeholder,
                                                                   mImageView);
        ChatMessageStatusHelper.initStatus(message, mMessageDate, mRetryButton, mMenuController.getBrandColor());
    }

    @OnClick(R.id.image_message)
    void onImageClicked() {
        // Passes the on-screen image view together with the attachment file name to the navigation
        // controller.
        mMenuController.getNavigationController().goImageFullScreen(mImageView,
                                                                   mMessage.firstAttachment().fileName());
    }

    @OnClick(R.id.retry_button)
    void onRetryClicked() {
        mOnMessageRetryClicked.onRetryClicked(mMessage);
    }
}
