/*
 * Holds a text-only feed entry. The constructor configures its FeedTextOnlyView once with the menu
 * controller, the like listener with its adapter, and the share listener, and bind passes each
 * model to the view. Unlike the image holder, no like animation is set.
 */
package com.ralvevex.app1771.recycler.holder.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.view.feed.FeedSocialOptionsView;
import com.ralvevex.app1771.view.feed.FeedTextOnlyView;

public class FeedTextOnlyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.feed_view)
    FeedTextOnlyView mFeedView;

    public FeedTextOnlyViewHolder(View root, RecyclerView.Adapter adapter,
                                  MenuController menuController,
                                  FeedSocialOptionsView.OnLikeToggledListener onLikeToggledListener,
                                  FeedSocialOptionsView.OnShareClickedListener onShareClickedListener) {
        super(root);
        // Binding first fills mFeedView, which the chain below dereferences.
        ButterKnife.bind(this, root);
        // Each setter returns the object the next call is made on, so the whole setup is one
        // statement.
        mFeedView.setMenuController(menuController)
                 .setOnFeedLikeToggledListener(onLikeToggledListener, adapter)
                 .setOnShareClickedListener(onShareClickedListener);
    }

    public void bind(FeedModel model) {
        // Rebinding replaces only the model; the listeners remain those from the constructor.
        mFeedView.bindModel(model);
    }
}
