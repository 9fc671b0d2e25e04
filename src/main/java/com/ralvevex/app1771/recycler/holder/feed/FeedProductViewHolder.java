/*
 * Holds a product feed entry and forwards each call to its FeedProductView. The constructor sets
 * the menu controller once, and bind passes the model. play and stop come from PlayableViewHolder
 * and are passed straight to the view.
 */
package com.ralvevex.app1771.recycler.holder.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.view.feed.FeedProductView;

public class FeedProductViewHolder extends RecyclerView.ViewHolder implements PlayableViewHolder {

    @BindView(R.id.feed_view)
    FeedProductView mFeedView;

    public FeedProductViewHolder(View root, MenuController menuController) {
        super(root);
        ButterKnife.bind(this, root);
        // Set once per holder, since bind only changes the model.
        mFeedView.setMenuController(menuController);
    }

    public void bind(FeedModel model) {
        mFeedView.bindModel(model);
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
