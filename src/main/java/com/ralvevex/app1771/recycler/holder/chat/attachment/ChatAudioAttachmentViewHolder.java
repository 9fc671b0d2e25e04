/*
 * Shows a pending audio attachment in the attachment list as a file name plus its upload state.
 * bind stores the ChatAttachmentModel and sets the progress area and the upload-done overlay from
 * its isUploading and isUploadedFileExists flags. Each flag is checked on its own, so both views
 * can show at once. The remove button passes the stored model to the adapter's delete listener.
 */
package com.ralvevex.app1771.recycler.holder.chat.attachment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.chat.ChatAttachmentModel;
import com.ralvevex.app1771.recycler.adapter.chat.ChatAttachmentAdapter;
import com.ralvevex.app1771.util.Utils;

public class ChatAudioAttachmentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.file_name)
    TextView mFileNameView;
    @BindView(R.id.progress_bar_area)
    View mProgressView;
    @BindView(R.id.upload_done_overlay)
    View mUploadDoneOverlay;

    /**
     * Model from the latest bind; the remove handler reports it, so a tap before bind reports
     * null.
     */
    private ChatAttachmentModel mAttachment;
    private final ChatAttachmentAdapter.OnAttachmentDeleteClickedListener mOnAttachmentDeleteClickedListener;

    public ChatAudioAttachmentViewHolder(View itemView, ChatAttachmentAdapter.OnAttachmentDeleteClickedListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mOnAttachmentDeleteClickedListener = listener;
    }

    public void bind(ChatAttachmentModel model) {
        mAttachment = model;

        // The label comes from Utils.getFileName, which resolves the name from the attachment's
        // Uri with this view's Context.
        mFileNameView.setText(Utils.getFileName(mFileNameView.getContext(), model.fileUri()));
        // GONE rather than INVISIBLE, so a hidden indicator leaves no empty space in the row.
        mProgressView.setVisibility(model.isUploading() ? View.VISIBLE : View.GONE);
        mUploadDoneOverlay.setVisibility(model.isUploadedFileExists() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.button_remove)
    void onAttachmentRemoveClicked() {
        mOnAttachmentDeleteClickedListener.onAttachmentDeleteClicked(mAttachment);
    }
}
