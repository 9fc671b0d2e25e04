/*
 * Shows an image attachment as a square thumbnail of side itemSize and opens it full screen on
 * tap. bind() stores the attachment, forces the image view to the square size and asks the menu
 * controller's downloader for a resized image, with a placeholder until it loads. The tap handler
 * passes the image view and the stored file name to navigation.
 */
package com.ralvevex.app1771.recycler.holder.chat.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.chat.ChatServerAttachment;

public class MiniImageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView mImageView;

    private final MenuController mMenuController;
    /**
     * Side length in pixels for both the layout and the resize request; 200 gives a 200 by 200
     * thumbnail.
     */
    private final int mItemSize;

    private ChatServerAttachment mAttachment;

    public MiniImageViewHolder(View itemView, MenuController menuController, int itemSize) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mMenuController = menuController;
        mItemSize = itemSize;
    }

    public void bind(ChatServerAttachment attachment) {
        mAttachment = attachment;
        // The cast requires the image's parent to be a FrameLayout, otherwise it throws
        // ClassCastException; the size is re-applied on every bind of a recycled holder.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
        params.width = mItemSize;
        params.height = mItemSize;
        mImageView.setLayoutParams(params);

        // The placeholder drawable shows until the download, resized to mItemSize, replaces it.
        mMenuController.getImageDownloader().downloadResizedArtyGeekImage(
                attachment.fileName(), R.drawable.image_placeholder, mItemSize, mImageView);
    }

    @OnClick(R.id.image)
    void onImageClicked() {
        mMenuController.getNavigationController().goImageFullScreen(mImageView, mAttachment.fileName());
    }
}
