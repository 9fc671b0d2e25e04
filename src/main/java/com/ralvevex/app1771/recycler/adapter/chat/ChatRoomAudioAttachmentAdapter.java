/*
 * Shows a list of audio attachments with one compact row layout for each item. Each holder is
 * built with the menu controller, the tint flag and a play/pause callback of type
 * ChatRoomAdapter.OnAudioPlayPauseClicked, so the caller can hand over the same callback it gives
 * ChatRoomAdapter. Binding passes the attachment at the position.
 */
package com.ralvevex.app1771.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.chat.ChatServerAttachment;
import com.ralvevex.app1771.recycler.holder.chat.message.MiniAudioViewHolder;

import java.util.List;

public class ChatRoomAudioAttachmentAdapter extends RecyclerView.Adapter<MiniAudioViewHolder> {

    /**
     * The list is kept by reference, not copied, so the caller must notify the adapter after
     * editing it.
     */
    private final List<ChatServerAttachment> mAttachments;
    private final MenuController mMenuController;
    /**
     * The flag is read once and given unchanged to every holder; the constructor parameter name
     * ties it to the tint of a time text view.
     */
    private final boolean mIsWhite;
    private final ChatRoomAdapter.OnAudioPlayPauseClicked mOnAudioPlayPauseClicked;

    public ChatRoomAudioAttachmentAdapter(List<ChatServerAttachment> attachments, MenuController menuController,
                                          boolean isWhiteTintForTimePassedTextView, ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        mAttachments = attachments;
        mMenuController = menuController;
        mIsWhite = isWhiteTintForTimePassedTextView;
        mOnAudioPlayPauseClicked = onAudioPlayPauseClicked;
    }

    @Override
    public MiniAudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View root = layoutInflater.inflate(R.layout.item_mini_audio, parent, false);
        return new MiniAudioViewHolder(root, mMenuController, mIsWhite, mOnAudioPlayPauseClicked);
    }

    @Override
    public void onBindViewHolder(MiniAudioViewHolder holder, int position) {
        holder.bind(mAttachments.get(position));
    }

    @Override
    public int getItemCount() {
        return mAttachments.size();
    }
}
