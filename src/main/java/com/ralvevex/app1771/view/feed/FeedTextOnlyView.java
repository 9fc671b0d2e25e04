/*
 * Feed row for a post that has only text: a user-info header, the post text and the social options
 * bar. The setters only store the menu controller, the like listener with its adapter, and the
 * share listener. bindModel then pushes these into the child views before binding each child, so
 * the setters must be called before bindModel for the children to receive them.
 */
package com.ralvevex.app1771.view.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.feed.FeedModel;

public class FeedTextOnlyView extends BaseFeedView {

    private FeedUserInfoView mUserInfoView;
    private TextView mCommentView;
    private FeedSocialOptionsView mSocialOptionsView;

    private MenuController mMenuController;
    private FeedSocialOptionsView.OnLikeToggledListener mOnLikeToggledListener;
    private FeedSocialOptionsView.OnShareClickedListener mOnShareClickedListener;
    private RecyclerView.Adapter mAdapter;
    
    public FeedTextOnlyView(Context context) {
        super(context);
        init();
    }

    public FeedTextOnlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedTextOnlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    private void init() {
        // Header, text and social bar stack top to bottom.
        setOrientation(VERTICAL);
        View root = inflate(getContext(), R.layout.feed_text_only_layout, this);
        mUserInfoView = root.findViewById(R.id.user_info);
        mCommentView = root.findViewById(R.id.user_comment);
        mSocialOptionsView = root.findViewById(R.id.social_options);
    }
    
    public FeedTextOnlyView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }
    
    /**
     * The listener and adapter are stored but not applied here; the social bar receives them on
     * the next bindModel.
     */
    public FeedTextOnlyView setOnFeedLikeToggledListener(FeedSocialOptionsView.OnLikeToggledListener onLikeToggledListener, RecyclerView.Adapter adapter) {
        mOnLikeToggledListener = onLikeToggledListener;
        mAdapter = adapter;
        
        return this;
    }
    
    public FeedTextOnlyView setOnShareClickedListener(FeedSocialOptionsView.OnShareClickedListener onShareClickedListener) {
        mOnShareClickedListener = onShareClickedListener;
        return this;
    }

    @Override
    public void bindModel(FeedModel model) {
        // The menu controller goes to the child before its bindModel, because that method reads it
        // immediately.
        mUserInfoView.setMenuController(mMenuController).bindModel(model);
        mCommentView.setText(model.text());
        // Every bind hands all callbacks to the bar again. No overlay view or animation is set on
        // this bar, so liking a text post changes the icon and count but does not animate.
        mSocialOptionsView
                .setMenuController(mMenuController)
                .setOnFeedLikeToggledListener(mOnLikeToggledListener, mAdapter)
                .setOnShareClickedListener(mOnShareClickedListener)
                .bindModel(model);
    }
}
