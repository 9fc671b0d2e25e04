/*
 * Shows a pending video attachment as a thumbnail, a duration label and its upload state. bind
 * stores the ChatAttachmentModel, builds the thumbnail and duration from the file's Uri and
 * toggles the progress area and upload-done overlay from separate flags. The remove button passes
 * the stored model to the adapter's delete listener. The thumbnail and duration helpers are called
 * on every bind, in the calling thread.
 */
package com.ralvevex.app1771.recycler.holder.chat.attachment;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.chat.ChatAttachmentModel;
import com.ralvevex.app1771.recycler.adapter.chat.ChatAttachmentAdapter;
import com.ralvevex.app1771.util.BitmapUtils;
import com.ralvevex.app1771.video.processing.VideoMetadataHelper;

public class ChatVideoAttachmentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView mImageView;
    @BindView(R.id.progress_bar_area)
    View mProgressView;
    @BindView(R.id.upload_done_overlay)
    View mUploadDoneOverlay;
    @BindView(R.id.video_duration)
    TextView mVideoDurationView;

    /**
     * Model from the latest bind; the remove handler reports it, so a recycled row deletes what it
     * currently shows.
     */
    private ChatAttachmentModel mAttachment;

    private final ChatAttachmentAdapter.OnAttachmentDeleteClickedListener mOnAttachmentDeleteClickedListener;

    public ChatVideoAttachmentViewHolder(View itemView, ChatAttachmentAdapter.OnAttachmentDeleteClickedListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mOnAttachmentDeleteClickedListener = listener;
    }

    public void bind(ChatAttachmentModel model) {
        mAttachment = model;

        // The thumbnail helper receives only the path part of the Uri, while the duration helper
        // below receives the whole Uri.
        Bitmap previewImage = BitmapUtils.getThumbnailFromVideo(model.fileUri().getPath());
        mImageView.setImageBitmap(previewImage);
        mProgressView.setVisibility(model.isUploading() ? View.VISIBLE : View.GONE);
        // Each indicator follows its own flag, so progress and the done overlay can both be
        // visible.
        mUploadDoneOverlay.setVisibility(model.isUploadedFileExists() ? View.VISIBLE : View.GONE);

        // The label text is whatever VideoMetadataHelper.getDurationString returns for the same
        // Uri.
        mVideoDurationView.setText(VideoMetadataHelper.getDurationString(model.fileUri()));
    }

    @OnClick(R.id.button_remove)
    void onAttachmentRemoveClicked() {
        mOnAttachmentDeleteClickedListener.onAttachmentDeleteClicked(mAttachment);
    }
}
