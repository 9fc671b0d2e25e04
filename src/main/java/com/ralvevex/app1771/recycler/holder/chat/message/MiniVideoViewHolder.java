/*
 * Shows a video attachment as a square thumbnail with an overlay view on top, and opens the video
 * full screen on tap. bind() sizes both the image and the overlay to itemSize and loads the
 * attachment's thumbnail, not its file, through the resizing downloader. The tap handler passes
 * the image view, the thumbnail and the file name to navigation, so it reads the attachment stored
 * by the latest bind().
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

public class MiniVideoViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView mImageView;
    @BindView(R.id.video_overlay)
    View mVideoOverlay;

    private final MenuController mMenuController;
    private final int mItemSize;

    private ChatServerAttachment mAttachment;

    public MiniVideoViewHolder(View itemView, MenuController menuController, int itemSize) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mMenuController = menuController;
        mItemSize = itemSize;
    }

    public void bind(ChatServerAttachment attachment) {
        mAttachment = attachment;
        // The cast requires a FrameLayout parent, and the size is set on every bind because
        // holders are recycled.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
        params.width = mItemSize;
        params.height = mItemSize;
        mImageView.setLayoutParams(params);
        // The image and the overlay share one LayoutParams object, so a later change made through
        // either view applies to both.
        mVideoOverlay.setLayoutParams(params);

        mMenuController.getImageDownloader().downloadResizedArtyGeekImage(
                attachment.thumbnail(), R.drawable.image_placeholder, mItemSize, mImageView);
    }

    @OnClick(R.id.image)
    void onImageClicked() {
        // Unlike the image holder, this passes both the thumbnail and the video file name.
        mMenuController.getNavigationController().goVideoFullScreen(
                mImageView, mAttachment.thumbnail(), mAttachment.fileName());
    }
}
