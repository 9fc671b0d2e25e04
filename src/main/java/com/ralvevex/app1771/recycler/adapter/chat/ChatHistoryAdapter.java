/*
 * Lists chat conversations, one row per item, with a single layout and holder type. Besides the
 * full bind, it supports partial updates: when RecyclerView delivers payloads, each
 * ChatMessageReceivedEvent among them goes to the holder's receiveNewMessage instead of rebinding
 * the whole row.
 */
package com.ralvevex.app1771.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.chat.ChatConversation;
import com.ralvevex.app1771.model.event.bus.signalr.ChatMessageReceivedEvent;
import com.ralvevex.app1771.recycler.holder.chat.ChatHistoryViewHolder;

import java.util.List;

public class ChatHistoryAdapter extends RecyclerView.Adapter<ChatHistoryViewHolder> {

    private final List<ChatConversation> mItems;
    private final MenuController mMenuController;

    public ChatHistoryAdapter(List<ChatConversation> items, MenuController menuController) {
        mItems = items;
        mMenuController = menuController;
    }

    @Override
    public ChatHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View root = layoutInflater.inflate(R.layout.item_chat_history, parent, false);
        return new ChatHistoryViewHolder(root, mMenuController);
    }

    @Override
    public void onBindViewHolder(ChatHistoryViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public void onBindViewHolder(ChatHistoryViewHolder holder, int position, List<Object> payloads) {
        // No payload means a full refresh, as after a plain notifyItemChanged(position), so the
        // row is rebound from the list.
        if (payloads == null || payloads.isEmpty()) {
            holder.bind(mItems.get(position));
            return;
        }

        // After notifyItemChanged(position, event) the payloads hold that event, and only the new
        // message is pushed to the holder. Objects of other types are skipped, so a payload list
        // with none of these events leaves the row as it was.
        for (Object rawEvent : payloads) {
            if (rawEvent instanceof ChatMessageReceivedEvent) {
                final ChatMessageReceivedEvent event = (ChatMessageReceivedEvent) rawEvent;
                holder.receiveNewMessage(event.chatMessage());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
