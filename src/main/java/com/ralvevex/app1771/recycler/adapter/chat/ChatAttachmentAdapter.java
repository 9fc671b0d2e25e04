/*
 * Shows a list of chat attachments, choosing one of four row layouts for each item from the
 * attachment's server type. RecyclerView asks getItemViewType for a position and passes that id to
 * onCreateViewHolder, which inflates the matching layout and holder. It later calls
 * onBindViewHolder, which casts the holder back by its stored view type and binds the attachment.
 * The attachment list and the delete listener come from the caller, and every holder gets the same
 * listener.
 */
package com.ralvevex.app1771.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.chat.ChatAttachmentModel;
import com.ralvevex.app1771.model.chat.ChatServerAttachmentType;
import com.ralvevex.app1771.recycler.holder.chat.attachment.ChatAudioAttachmentViewHolder;
import com.ralvevex.app1771.recycler.holder.chat.attachment.ChatImageAttachmentViewHolder;
import com.ralvevex.app1771.recycler.holder.chat.attachment.ChatOtherAttachmentViewHolder;
import com.ralvevex.app1771.recycler.holder.chat.attachment.ChatVideoAttachmentViewHolder;
import com.ralvevex.app1771.util.Logger;

import java.util.List;

public class ChatAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ChatAttachmentAdapter.class.getSimpleName();

    /**
     * These are local view type ids that only need to differ from each other; they are not the
     * server's codes, so a FILE attachment maps to 3 here.
     */
    private static final int VIEW_TYPE_IMAGE = 0;
    private static final int VIEW_TYPE_VIDEO = 1;
    private static final int VIEW_TYPE_AUDIO = 2;
    private static final int VIEW_TYPE_OTHER = 3;

    /**
     * The list is kept by reference, not copied, so the caller's edits show up here once it
     * notifies the adapter; positions index straight into it.
     */
    private final List<ChatAttachmentModel> mAttachments;
    /**
     * This listener is handed to every holder when the holder is created; the adapter itself never
     * calls it.
     */
    private final OnAttachmentDeleteClickedListener mOnAttachmentDeleteClickedListener;

    public ChatAttachmentAdapter(List<ChatAttachmentModel> attachments, OnAttachmentDeleteClickedListener onAttachmentDeleteClickedListener) {
        mAttachments = attachments;
        mOnAttachmentDeleteClickedListener = onAttachmentDeleteClickedListener;
    }

    @Override
    public int getItemViewType(int position) {
        final ChatAttachmentModel attachment = mAttachments.get(position);
        Logger.v(TAG, ">> getItemViewType [" + position + "] " + attachment);

        // attachment type codes: 0 image, 1 video, 2 audio, 4 file
        final int result;
        // A type code outside the four cases throws, so one attachment of unknown type stops the
        // list from laying out instead of showing a wrong row.
        switch (attachment.type()) {
            case ChatServerAttachmentType.IMAGE:
                result = VIEW_TYPE_IMAGE;
                break;
            case ChatServerAttachmentType.VIDEO:
                result = VIEW_TYPE_VIDEO;
                break;
            case ChatServerAttachmentType.AUDIO:
                result = VIEW_TYPE_AUDIO;
                break;
            case ChatServerAttachmentType.FILE:
                result = VIEW_TYPE_OTHER;
                break;
            default:
                throw new IllegalStateException("Unknown type of attachment " + attachment);
        }
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Logger.v(TAG, ">> onCreateViewHolder viewType " + viewType);

        // This stays null only for an id getItemViewType never returns; RecyclerView passes back
        // the ids that method produced, so one of the four cases runs.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_IMAGE:
                holder = new ChatImageAttachmentViewHolder(inflater.inflate(R.layout.item_chat_attachment_image, parent, false), mOnAttachmentDeleteClickedListener);
                break;
            case VIEW_TYPE_VIDEO:
                holder = new ChatVideoAttachmentViewHolder(inflater.inflate(R.layout.item_chat_attachment_video, parent, false), mOnAttachmentDeleteClickedListener);
                break;
            case VIEW_TYPE_AUDIO:
                holder = new ChatAudioAttachmentViewHolder(inflater.inflate(R.layout.item_chat_attachment_audio, parent, false), mOnAttachmentDeleteClickedListener);
                break;
            case VIEW_TYPE_OTHER:
                holder = new ChatOtherAttachmentViewHolder(inflater.inflate(R.layout.item_chat_attachment_other, parent, false), mOnAttachmentDeleteClickedListener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logger.v(TAG, ">> onBindViewHolder " + position);
        // The holder keeps the view type it was created for, so each cast below matches the class
        // built in onCreateViewHolder, and a recycled holder is reused only for that same type.
        final int viewHolderType = holder.getItemViewType();
        switch (viewHolderType) {
            case VIEW_TYPE_IMAGE:
                ((ChatImageAttachmentViewHolder)holder).bind(mAttachments.get(position));
                break;
            case VIEW_TYPE_VIDEO:
                ((ChatVideoAttachmentViewHolder)holder).bind(mAttachments.get(position));
                break;
            case VIEW_TYPE_AUDIO:
                ((ChatAudioAttachmentViewHolder)holder).bind(mAttachments.get(position));
                break;
            case VIEW_TYPE_OTHER:
                ((ChatOtherAttachmentViewHolder)holder).bind(mAttachments.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list's current size, so it must agree with the changes the
        // adapter was last notified of.
        return mAttachments.size();
    }

    /**
     * The caller implements this and it is passed to each holder, which reports the attachment
     * whose delete control was used.
     */
    public interface OnAttachmentDeleteClickedListener {

        void onAttachmentDeleteClicked(ChatAttachmentModel attachment);
    }
}
