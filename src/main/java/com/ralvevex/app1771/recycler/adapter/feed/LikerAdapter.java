/*
 * Shows the LikeModel entries for a post, each in a LikerView built in code and wrapped in a
 * LikerViewHolder that shares the given MenuController. The adapter owns its list and fills it
 * only through add.
 */
package com.ralvevex.app1771.recycler.adapter.feed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.feed.LikeModel;
import com.ralvevex.app1771.recycler.holder.feed.LikerViewHolder;
import com.ralvevex.app1771.view.LikerView;

import java.util.ArrayList;
import java.util.List;

public class LikerAdapter extends RecyclerView.Adapter<LikerViewHolder> {

    private final MenuController mMenuController;
    /**
     * Owned by the adapter; callers' lists are copied in by add, never kept.
     */
    private final List<LikeModel> mLikes = new ArrayList<>();

    public LikerAdapter(MenuController menuController) {
        mMenuController = menuController;
    }

    /**
     * Clears before adding, so each call replaces every row; an empty list leaves the adapter with
     * no rows.
     */
    public void add(List<LikeModel> likes) {
        mLikes.clear();
        mLikes.addAll(likes);
        notifyDataSetChanged();
    }

    @Override
    public LikerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LikerViewHolder(new LikerView(parent.getContext()), mMenuController);
    }

    @Override
    public void onBindViewHolder(LikerViewHolder holder, int position) {
        LikeModel likeModel = mLikes.get(position);
        holder.bind(likeModel);
    }

    @Override
    public int getItemCount() {
        return mLikes.size();
    }

}
