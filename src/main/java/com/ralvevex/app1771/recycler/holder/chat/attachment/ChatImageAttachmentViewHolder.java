/*
 * Shows a pending image attachment as a preview plus its upload state. bind stores the
 * ChatAttachmentModel, loads the image from its Uri and toggles the progress area and upload-done
 * overlay from two separate flags. Because the flags are checked separately, both views can be
 * visible together. The remove button hands the stored model to the adapter's delete listener.
 */
package com.ralvevex.app1771.recycler.holder.chat.attachment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.chat.ChatAttachmentModel;
import com.ralvevex.app1771.recycler.adapter.chat.ChatAttachmentAdapter;

public class ChatImageAttachmentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView mImageView;
    @BindView(R.id.progress_bar_area)
    View mProgressView;
    @BindView(R.id.upload_done_overlay)
    View mUploadDoneOverlay;

    /**
     * Model from the latest bind; onAttachmentRemoveClicked reports this one, so a recycled row
     * deletes what it currently shows.
     */
    private ChatAttachmentModel mAttachment;

    private final ChatAttachmentAdapter.OnAttachmentDeleteClickedListener mOnAttachmentDeleteClickedListener;

    public ChatImageAttachmentViewHolder(View itemView, ChatAttachmentAdapter.OnAttachmentDeleteClickedListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mOnAttachmentDeleteClickedListener = listener;
    }

    public void bind(ChatAttachmentModel model) {
        mAttachment = model;

        // The preview is set straight from the attachment's Uri on every bind, with no downloader
        // or cache involved.
        mImageView.setImageURI(model.fileUri());
        mProgressView.setVisibility(model.isUploading() ? View.VISIBLE : View.GONE);
        // isUploadedFileExists alone drives the overlay, whatever isUploading reports.
        mUploadDoneOverlay.setVisibility(model.isUploadedFileExists() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.button_remove)
    void onAttachmentRemoveClicked() {
        mOnAttachmentDeleteClickedListener.onAttachmentDeleteClicked(mAttachment);
    }
}
