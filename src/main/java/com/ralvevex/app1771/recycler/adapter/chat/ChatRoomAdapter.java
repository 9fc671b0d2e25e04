/*
 * Renders the messages of a chat room, picking one of ten row layouts from two facts: whether the
 * message is the user's own, and whether it carries exactly one attachment and, if so, that
 * attachment's type. getItemViewType derives the id, and onCreateViewHolder inflates the layout
 * and builds the holder with the callbacks that kind of row receives. onBindViewHolder then casts
 * the holder by its stored view type and binds the message. The message list and callbacks come
 * from the caller; the adapter only forwards the callbacks to holders.
 */
package com.ralvevex.app1771.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.chat.ChatMessage;
import com.ralvevex.app1771.model.chat.ChatServerAttachment;
import com.ralvevex.app1771.model.chat.ChatServerAttachmentType;
import com.ralvevex.app1771.recycler.holder.chat.message.MyMessageViewHolder;
import com.ralvevex.app1771.recycler.holder.chat.message.MySingleAudioMessageViewHolder;
import com.ralvevex.app1771.recycler.holder.chat.message.MySingleFileMessageViewHolder;
import com.ralvevex.app1771.recycler.holder.chat.message.MySingleImageMessageViewHolder;
import com.ralvevex.app1771.recycler.holder.chat.message.MySingleVideoMessageViewHolder;
import com.ralvevex.app1771.recycler.holder.chat.message.SomebodyMessageViewHolder;
import com.ralvevex.app1771.recycler.holder.chat.message.SomebodySingleAudioMessageViewHolder;
import com.ralvevex.app1771.recycler.holder.chat.message.SomebodySingleFileMessageViewHolder;
import com.ralvevex.app1771.recycler.holder.chat.message.SomebodySingleImageMessageViewHolder;
import com.ralvevex.app1771.recycler.holder.chat.message.SomebodySingleVideoMessageViewHolder;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.view.audioplayer.AudioPlayerState;
import com.ralvevex.app1771.view.audioplayer.AudioView;

import java.util.List;

public class ChatRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ChatRoomAdapter.class.getSimpleName();

    /**
     * The ids come in own/other pairs, with even values for own messages and odd values for the
     * other side, and each attachment type takes the next pair: own audio is 6 and someone else's
     * audio is 7.
     */
    private static final int VIEW_TYPE_MY_MESSAGE = 0;
    private static final int VIEW_TYPE_SOMEBODY_MESSAGE = 1;
    private static final int VIEW_TYPE_MY_IMAGE_MESSAGE = 2;
    private static final int VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE = 3;
    private static final int VIEW_TYPE_MY_VIDEO_MESSAGE = 4;
    private static final int VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE = 5;
    private static final int VIEW_TYPE_MY_AUDIO_MESSAGE = 6;
    private static final int VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE = 7;
    private static final int VIEW_TYPE_MY_FILE_MESSAGE = 8;
    private static final int VIEW_TYPE_SOMEBODY_FILE_MESSAGE = 9;

    /**
     * The list is kept by reference, not copied, and every position passed in indexes straight
     * into it, so each edit must be followed by the matching notify call.
     */
    private final List<ChatMessage> mMessages;
    private final MenuController mMenuController;
    /**
     * This callback is given only to holders for own messages; the other side's rows are built
     * without it.
     */
    private final OnMessageRetryClicked mOnMessageRetryClicked;
    /**
     * This callback goes to the two plain message holders and the two single-audio holders; image,
     * video and file rows are built without it.
     */
    private final OnAudioPlayPauseClicked mOnAudioPlayPauseClicked;

    public ChatRoomAdapter(List<ChatMessage> messages, MenuController menuController,
                           OnMessageRetryClicked onMessageRetryClicked, OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        mMessages = messages;
        mMenuController = menuController;
        mOnMessageRetryClicked = onMessageRetryClicked;
        mOnAudioPlayPauseClicked = onAudioPlayPauseClicked;
    }

    @Override
    public int getItemViewType(int position) {
        final ChatMessage message = mMessages.get(position);
        final boolean isMy = message.isOwn();

        final int result;
        // A message with zero or several attachments falls to the plain layout below, and only a
        // single attachment picks a media layout. For example, an own message with one image gives
        // 2, while someone else's message with two images gives 1.
        if (message.hasOnlyOneAttachment()) {
            final ChatServerAttachment attachment = message.firstAttachment();
            // attachment type codes: 0 image, 1 video, 2 audio, 4 file
            switch (attachment.type()) {
                case ChatServerAttachmentType.IMAGE:
                    result = isMy ? VIEW_TYPE_MY_IMAGE_MESSAGE : VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE;
                    break;
                case ChatServerAttachmentType.VIDEO:
                    result = isMy ? VIEW_TYPE_MY_VIDEO_MESSAGE : VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE;
                    break;
                case ChatServerAttachmentType.AUDIO:
                    result = isMy ? VIEW_TYPE_MY_AUDIO_MESSAGE : VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE;
                    break;
                case ChatServerAttachmentType.FILE:
                    result = isMy ? VIEW_TYPE_MY_FILE_MESSAGE : VIEW_TYPE_SOMEBODY_FILE_MESSAGE;
                    break;
                default:
                    // An unmapped type code throws, which stops layout of the whole list instead
                    // of showing a fallback row.
                    throw new IllegalStateException("Unknown type of file " + attachment);
            }
        } else {
            result = isMy ? VIEW_TYPE_MY_MESSAGE : VIEW_TYPE_SOMEBODY_MESSAGE;
        }
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder " + viewType);

        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // This stays null only for an id getItemViewType never returns; RecyclerView passes back
        // those ids, so one of the ten cases runs.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_MY_MESSAGE:
                // Own plain rows get the menu controller plus both the retry and the audio
                // callbacks, while the matching other-side row below gets no retry callback.
                viewHolder = new MyMessageViewHolder(layoutInflater.inflate(R.layout.item_my_message,
                        parent, false), mMenuController, mOnMessageRetryClicked, mOnAudioPlayPauseClicked);
                break;
            case VIEW_TYPE_SOMEBODY_MESSAGE:
                viewHolder = new SomebodyMessageViewHolder(layoutInflater.inflate(R.layout.item_somebody_message,
                        parent, false), mMenuController, mOnAudioPlayPauseClicked);
                break;
            case VIEW_TYPE_MY_IMAGE_MESSAGE:
                viewHolder = new MySingleImageMessageViewHolder(layoutInflater.inflate(R.layout.item_my_single_image_message,
                        parent, false), mMenuController, mOnMessageRetryClicked);
                break;
            case VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE:
                viewHolder = new SomebodySingleImageMessageViewHolder(layoutInflater.inflate(R.layout.item_somebody_single_image_message,
                        parent, false), mMenuController);
                break;
            case VIEW_TYPE_MY_VIDEO_MESSAGE:
                viewHolder = new MySingleVideoMessageViewHolder(layoutInflater.inflate(R.layout.item_my_single_video_message,
                        parent, false), mMenuController, mOnMessageRetryClicked);
                break;
            case VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE:
                viewHolder = new SomebodySingleVideoMessageViewHolder(layoutInflater.inflate(R.layout.item_somebody_single_video_message,
                        parent, false), mMenuController);
                break;
            case VIEW_TYPE_MY_AUDIO_MESSAGE:
                viewHolder = new MySingleAudioMessageViewHolder(layoutInflater.inflate(R.layout.item_my_single_audio_message, parent,
                        false), mMenuController, mOnMessageRetryClicked, mOnAudioPlayPauseClicked);
                break;
            case VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE:
                viewHolder = new SomebodySingleAudioMessageViewHolder(layoutInflater.inflate(R.layout.item_somebody_single_audio_message,
                        parent, false), mMenuController, mOnAudioPlayPauseClicked);
                break;
            case VIEW_TYPE_MY_FILE_MESSAGE:
                viewHolder = new MySingleFileMessageViewHolder(layoutInflater.inflate(R.layout.item_my_single_file_message,
                        parent, false), mMenuController, mOnMessageRetryClicked);
                break;
            case VIEW_TYPE_SOMEBODY_FILE_MESSAGE:
                viewHolder = new SomebodySingleFileMessageViewHolder(layoutInflater.inflate(R.layout.item_somebody_single_file_message,
                        parent, false), mMenuController);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logger.v(TAG, "onBindViewHolder " + holder);
        // The holder carries the view type it was created for, so each cast below matches the
        // class onCreateViewHolder built for that id.
        final int viewType = holder.getItemViewType();
        switch (viewType) {
            case VIEW_TYPE_MY_MESSAGE:
                ((MyMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_SOMEBODY_MESSAGE:
                ((SomebodyMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_MY_IMAGE_MESSAGE:
                ((MySingleImageMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE:
                ((SomebodySingleImageMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_MY_VIDEO_MESSAGE:
                ((MySingleVideoMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE:
                ((SomebodySingleVideoMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_MY_AUDIO_MESSAGE:
                ((MySingleAudioMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE:
                ((SomebodySingleAudioMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_MY_FILE_MESSAGE:
                ((MySingleFileMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_SOMEBODY_FILE_MESSAGE:
                ((SomebodySingleFileMessageViewHolder)holder).bind(mMessages.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count reads the shared list's size at the moment of the call.
        return mMessages.size();
    }

    /**
     * The caller implements this and it is passed to own-message holders, which report the message
     * whose retry control was used.
     */
    public interface OnMessageRetryClicked {

        void onRetryClicked(ChatMessage message);
    }

    /**
     * The caller implements this, and audio-capable holders report the attachment, the AudioView
     * showing it and an AudioPlayerState. ChatRoomAudioAttachmentAdapter reuses this type for its
     * rows.
     */
    public interface OnAudioPlayPauseClicked {

        void onPlayPauseClicked(ChatServerAttachment audioAttachment, AudioView audioView, AudioPlayerState state);
    }
}
