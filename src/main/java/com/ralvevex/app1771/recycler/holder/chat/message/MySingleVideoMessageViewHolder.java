/*
 * Shows a sent video message as a thumbnail with a delivery status. Tapping the thumbnail opens
 * full-screen video, and tapping retry resends through the adapter's callback. The layout ids
 * match the image holder, but this holder reads the attachment's thumbnail for the preview and
 * also passes the file name when opening full screen. bind must come before any tap because both
 * handlers read the stored message.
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

public class MySingleVideoMessageViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;
    private final ChatRoomAdapter.OnMessageRetryClicked mOnMessageRetryClicked;

    private ChatMessage mMessage;

    @BindView(R.id.image_message) ImageView mImageView;
    @BindView(R.id.message_date) TextView mMessageDate;
    @BindView(R.id.retry_button) ImageView mRetryButton;

    public MySingleVideoMessageViewHolder(View itemView, MenuController menuController,
                                          ChatRoomAdapter.OnMessageRetryClicked onMessageRetryClicked) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnMessageRetryClicked = onMessageRetryClicked;
    }

    public void bind(ChatMessage message) {
        mMessage = message;
        // Only the thumbnail is loaded here, not the video file, with image_placeholder as the
        // fallback drawable.
        mMenuController.getImageDownloader().downloadArtyGeekImage(message.firstAttachment().thumbnail(),
                                                                   R.drawable.image_placeholder,
                                                                   mImageView);
        ChatMessageStatusHelper.initStatus(message, mMessageDate, mRetryButton, mMenuController.getBrandColor());
    }

    @OnClick(R.id.image_message)
    void onImageClicked() {
        // The full-screen call receives the image view plus two names taken from the same first
        // attachment: the thumbnail and the file name.
        mMenuController.getNavigationController()
                .goVideoFullScreen(mImageView,
                                   mMessage.firstAttachment().thumbnail(),
                                   mMessage.firstAttachment().fileName());
    }

    @OnClick(R.id.retry_button)
    void onRetryClicked() {
        mOnMessageRetryClicked.onRetryClicked(mMessage);
    }
}
