/*
 * Shows FeedModel comments, each drawn by a CommentView built in code rather than inflated, and
 * wrapped in a CommentViewHolder that receives the shared MenuController and long-tap listener.
 * The adapter owns its list and refills it through add.
 */
package com.ralvevex.app1771.recycler.adapter.feed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.recycler.holder.feed.CommentViewHolder;
import com.ralvevex.app1771.view.CommentView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {

    private final MenuController mMenuController;
    private final OnLongTappedListener mOnLongTappedListener;
    /**
     * Owned by the adapter and changed only through add, so callers' lists are never held.
     */
    private final List<FeedModel> mComments = new ArrayList<>();

    public CommentAdapter(MenuController menuController, OnLongTappedListener listener) {
        mMenuController = menuController;
        mOnLongTappedListener = listener;
    }

    /**
     * Replaces rather than appends: passing two comments after three leaves two rows, and every
     * visible row is rebound.
     */
    public void add(List<FeedModel> list) {
        mComments.clear();
        mComments.addAll(list);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return mComments.isEmpty();
    }

    /**
     * Index of the last comment, so five comments give 4; an empty list gives 0 rather than -1.
     */
    public int lastPosition() {
        return isEmpty() ? 0 : mComments.size() - 1;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommentView view = new CommentView(parent.getContext());
        return new CommentViewHolder(view, mMenuController, mOnLongTappedListener);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        holder.bind(mComments.get(position));
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    /**
     * This adapter only passes the listener to each holder and never calls it itself.
     */
    public interface OnLongTappedListener {
        void onMyCommentLongTapped(FeedModel comment);
    }

}
