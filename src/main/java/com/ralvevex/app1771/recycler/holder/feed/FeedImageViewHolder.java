/*
 * Holds one image feed entry. The constructor configures its FeedImageView once with the like
 * animation, menu controller, and like and share listeners. bind then only passes each new
 * FeedModel to the view, so the setup survives holder reuse.
 */
package com.ralvevex.app1771.recycler.holder.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.view.feed.FeedImageView;
import com.ralvevex.app1771.view.feed.FeedSocialOptionsView;

public class FeedImageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.feed_view)
    FeedImageView mFeedView;

    public FeedImageViewHolder(View root, RecyclerView.Adapter adapter,
                               Animation likeAnimation, MenuController menuController,
                               FeedSocialOptionsView.OnLikeToggledListener onLikeToggledListener,
                               FeedSocialOptionsView.OnShareClickedListener onShareClickedListener) {
        super(root);
        // Fills mFeedView, which the setter chain below needs.
        ButterKnife.bind(this, root);
        // Each setter returns the object the next call is made on. The adapter is handed over
        // together with the like listener.
        mFeedView.setLikeAnimation(likeAnimation)
                 .setMenuController(menuController)
                 .setOnFeedLikeToggledListener(onLikeToggledListener, adapter)
                 .setOnShareClickedListener(onShareClickedListener);
    }

    public void bind(FeedModel model) {
        // Only the model changes here; the listeners set in the constructor stay in place across
        // rebinds.
        mFeedView.bindModel(model);
    }
}
