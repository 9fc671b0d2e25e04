/*
 * Shows one liker row by treating the whole item view as a LikerView. bind hands it the shared
 * image downloader and the model, and registers this holder as its click listener. A profile click
 * then navigates, through the menu controller, to the profile of the liker's owner id.
 */
package com.ralvevex.app1771.recycler.holder.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.feed.LikeModel;
import com.ralvevex.app1771.view.LikerView;

public class LikerViewHolder extends RecyclerView.ViewHolder implements LikerView.OnProfileClickedListener {

    private final LikerView mLikerView;
    private final MenuController mMenuController;

    public LikerViewHolder(View itemView, MenuController menuController) {
        super(itemView);
        // The item view itself must be a LikerView; any other view makes this cast throw
        // ClassCastException.
        mLikerView = (LikerView)itemView;
        mMenuController = menuController;
    }

    public void bind(LikeModel likeUser) {
        mLikerView.setImageDownloader(mMenuController.getImageDownloader());
        mLikerView.setData(likeUser, this);
    }

    @Override
    public void onProfileClicked(LikeModel clickedLiker) {
        mMenuController.getNavigationController().goProfile(clickedLiker.ownerId());
    }
}
