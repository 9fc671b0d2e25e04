/*
 * Shows a list of file attachments in one compact row layout. It works like the audio attachment
 * adapter but without a play/pause callback: each holder receives the menu controller and the tint
 * flag, and binding passes the attachment at the position.
 */
package com.ralvevex.app1771.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.chat.ChatServerAttachment;
import com.ralvevex.app1771.recycler.holder.chat.message.MiniFileViewHolder;

import java.util.List;

public class ChatRoomFileAttachmentAdapter extends RecyclerView.Adapter<MiniFileViewHolder> {

    /**
     * The list is kept by reference, so the caller must notify the adapter after changing it,
     * because the count and binding read it directly.
     */
    private final List<ChatServerAttachment> mAttachments;
    private final MenuController mMenuController;
    /**
     * The flag is fixed at construction and given to each holder unchanged; the constructor
     * parameter name says it selects the tint of a time text view.
     */
    private final boolean mIsWhite;

    public ChatRoomFileAttachmentAdapter(List<ChatServerAttachment> attachments, MenuController menuController,
                                          boolean isWhiteTintForTimePassedTextView) {
        mAttachments = attachments;
        mMenuController = menuController;
        mIsWhite = isWhiteTintForTimePassedTextView;
    }

    @Override
    public MiniFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View root = layoutInflater.inflate(R.layout.item_mini_file, parent, false);
        return new MiniFileViewHolder(root, mMenuController, mIsWhite);
    }

    @Override
    public void onBindViewHolder(MiniFileViewHolder holder, int position) {
        holder.bind(mAttachments.get(position));
    }

    @Override
    public int getItemCount() {
        return mAttachments.size();
    }
}
