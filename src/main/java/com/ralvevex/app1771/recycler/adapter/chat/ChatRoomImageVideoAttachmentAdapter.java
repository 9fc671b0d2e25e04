/*
 * Shows image and video attachments with two compact layouts, choosing the layout from each
 * attachment's type. getItemViewType maps the type to a local id, and onCreateViewHolder builds
 * the matching holder with the menu controller and the size value. onBindViewHolder casts the
 * holder by its stored type and binds the attachment. The list may hold only image and video
 * attachments.
 */
package com.ralvevex.app1771.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.chat.ChatServerAttachment;
import com.ralvevex.app1771.model.chat.ChatServerAttachmentType;
import com.ralvevex.app1771.recycler.holder.chat.message.MiniImageViewHolder;
import com.ralvevex.app1771.recycler.holder.chat.message.MiniVideoViewHolder;

import java.util.List;

public class ChatRoomImageVideoAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_IMAGE = 0;
    private static final int VIEW_TYPE_VIDEO = 1;

    private final List<ChatServerAttachment> mList;
    private final MenuController mMenuController;
    /**
     * The adapter itself does not use this value; it passes it unchanged to both holder types, so
     * image and video rows get the same one.
     */
    private final int mItemSize;

    public ChatRoomImageVideoAttachmentAdapter(List<ChatServerAttachment> imageVideoList, MenuController menuController, int itemSize) {
        mList = imageVideoList;
        mMenuController = menuController;
        mItemSize = itemSize;
    }

    @Override
    public int getItemViewType(int position) {
        final ChatServerAttachment attachment = mList.get(position);
        // attachment type codes: 0 image, 1 video
        final int result;
        // Audio, file or any other code throws here, so the caller has to filter the list down to
        // images and videos before handing it over.
        switch (attachment.type()) {
            case ChatServerAttachmentType.IMAGE:
                result = VIEW_TYPE_IMAGE;
                break;
            case ChatServerAttachmentType.VIDEO:
                result = VIEW_TYPE_VIDEO;
                break;
            default:
                throw new IllegalStateException("Unknown type of attachment " + attachment);
        }
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // This stays null only for an id getItemViewType never returns; the two cases cover both
        // ids it produces.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_IMAGE:
                viewHolder = new MiniImageViewHolder(layoutInflater.inflate(R.layout.item_mini_image,
                        parent, false), mMenuController, mItemSize);
                break;
            case VIEW_TYPE_VIDEO:
                viewHolder = new MiniVideoViewHolder(layoutInflater.inflate(R.layout.item_mini_video,
                        parent, false), mMenuController, mItemSize);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own stored view type decides the cast, so an image holder is never treated
        // as a video holder.
        final int viewType = holder.getItemViewType();
        switch (viewType) {
            case VIEW_TYPE_IMAGE:
                ((MiniImageViewHolder)holder).bind(mList.get(position));
                break;
            case VIEW_TYPE_VIDEO:
                ((MiniVideoViewHolder)holder).bind(mList.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
