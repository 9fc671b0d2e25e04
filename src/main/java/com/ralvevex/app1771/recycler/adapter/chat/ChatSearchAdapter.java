/*
 * Lists users from a search, one row per user, with a single layout. Each holder gets the menu
 * controller and the send-message listener, and binding passes the user at the position; the
 * adapter itself never calls the listener.
 */
package com.ralvevex.app1771.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.account.User;
import com.ralvevex.app1771.recycler.holder.chat.ChatSearchViewHolder;

import java.util.List;

public class ChatSearchAdapter extends RecyclerView.Adapter<ChatSearchViewHolder> {

    /**
     * The list is kept by reference, not copied, and the row count and binding read it directly.
     */
    private final List<User> mUsers;
    private final MenuController mMenuController;
    private final OnSendMessageClickListener mOnSendMessageClickListener;

    /**
     * The caller implements this, and holders report the user of their row through it.
     */
    public interface OnSendMessageClickListener {

        void onSendMessageClicked(User user);
    }

    public ChatSearchAdapter(List<User> users, MenuController menuController, OnSendMessageClickListener onSendMessageClickListener) {
        mUsers = users;
        mMenuController = menuController;
        mOnSendMessageClickListener = onSendMessageClickListener;
    }

    @Override
    public ChatSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View root = layoutInflater.inflate(R.layout.item_chat_search, parent, false);
        return new ChatSearchViewHolder(root, mMenuController, mOnSendMessageClickListener);
    }

    @Override
    public void onBindViewHolder(ChatSearchViewHolder holder, int position) {
        holder.bind(mUsers.get(position));
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }
}
