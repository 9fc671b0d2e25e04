/*
 * Shows one comment in a CommentView and reports long presses on comments written by the logged-in
 * user. bind gives the view its image downloader, menu controller, long-click listener and data,
 * using the brand color from MenuController. onLongClick compares the comment's user id with the
 * logged user id and calls OnLongTappedListener only on a match.
 */
package com.ralvevex.app1771.recycler.holder.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.recycler.adapter.feed.CommentAdapter;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.view.CommentView;

public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

    private final CommentView mCommentView;

    private final MenuController mMenuController;

    private final CommentAdapter.OnLongTappedListener mOnLongTappedListener;

    private FeedModel mComment;

    public CommentViewHolder(View root, MenuController menuController,
                             CommentAdapter.OnLongTappedListener onLongTappedListener) {
        super(root);
        // The root itself must be a CommentView; any other view makes this cast throw.
        mCommentView = (CommentView) root;
        mMenuController = menuController;
        mOnLongTappedListener = onLongTappedListener;
    }

    public void bind(FeedModel model) {
        // Kept for onLongClick, which always acts on the comment from the most recent bind.
        mComment = model;
        mCommentView.setImageDownloader(mMenuController.getImageDownloader());
        mCommentView.setMenuView(mMenuController);
        mCommentView.setOnLongClickListener(this);
        mCommentView.setData(model, mMenuController.getBrandColor());
    }

    @Override
    public boolean onLongClick(View v) {
        Integer myId = mMenuController.getLoggedUserId();
        // Example: logged id 7 with comment user 7 calls the listener; comment user 9, or no
        // logged user (null), does nothing.
        boolean isCommentMine = myId != null && Utils.equalsObjects(mComment.userId(), myId);
        if (isCommentMine) {
            mOnLongTappedListener.onMyCommentLongTapped(mComment);
        }
        // Returning true consumes the long press even when the comment is not the user's own.
        return true;
    }
}
