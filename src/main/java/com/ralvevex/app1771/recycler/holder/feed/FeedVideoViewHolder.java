/*
 * Wraps a FeedVideoView in a RecyclerView row. The constructor binds the view through ButterKnife
 * and wires the like animation, menu controller, like listener (with the adapter) and share
 * listener once. bind pushes a FeedModel into the view each time the row is reused. play and stop
 * forward playback control, so a caller can drive video through the PlayableViewHolder contract.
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
import com.ralvevex.app1771.view.feed.FeedSocialOptionsView;
import com.ralvevex.app1771.view.feed.FeedVideoView;

public class FeedVideoViewHolder extends RecyclerView.ViewHolder implements PlayableViewHolder {

    @BindView(R.id.feed_view)
    FeedVideoView mFeedView;

    public FeedVideoViewHolder(View itemView, RecyclerView.Adapter adapter, Animation likeAnimation,
                               MenuController menuController, FeedSocialOptionsView.OnLikeToggledListener onLikeToggledListener,
                               FeedSocialOptionsView.OnShareClickedListener onShareClickedListener) {
        super(itemView);
        // Binding must come before the chained setters, because mFeedView stays null until
        // ButterKnife assigns it.
        ButterKnife.bind(this, itemView);
        mFeedView.setLikeAnimation(likeAnimation)
                .setMenuController(menuController)
                .setOnFeedLikeToggledListener(onLikeToggledListener, adapter)
                .setOnShareClickedListener(onShareClickedListener);
    }

    public void bind(FeedModel feedModel) {
        mFeedView.bindModel(feedModel);
    }

    @Override
    public void play() {
        mFeedView.play();
    }

    @Override
    public void stop() {
        mFeedView.stop();
    }
}
