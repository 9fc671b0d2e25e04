/*
 * Feed item that shows a user header, an image, a comment and a social-options bar for one
 * FeedModel. Construction inflates the layout and caches the child views. The fluent setters only
 * store the menu controller, like animation, like listener with its adapter, and share listener.
 * bindModel then pushes all of these, together with the model, into the child views, so the
 * setters must run before binding. bindModel also sizes the media container from the image
 * dimensions and starts the image download. Tapping the photo opens it full screen through the
 * navigation controller, using the most recently bound model.
 */
package com.ralvevex.app1771.view.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.feed.FeedModel;

public class FeedImageView extends BaseFeedView implements View.OnClickListener {

    private FrameLayout mMediaContainer;
    private FeedUserInfoView mUserInfoView;
    private TextView mCommentView;
    private FeedSocialOptionsView mSocialOptionsView;
    private ImageView mPhotoView;
    private ImageView mAnimatedLikeView;

    private FeedSocialOptionsView.OnLikeToggledListener mOnLikeToggledListener;
    private MenuController mMenuController;
    private FeedModel mFeedModel;
    private Animation mLikeAnimation;
    private RecyclerView.Adapter mAdapter;
    private FeedSocialOptionsView.OnShareClickedListener mOnShareClickedListener;

    public FeedImageView(Context context) {
        super(context);
        init();
    }

    public FeedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        View layout = inflate(getContext(), R.layout.feed_image_layout, this);
        mUserInfoView = (FeedUserInfoView) layout.findViewById(R.id.user_info);
        mCommentView = (TextView) layout.findViewById(R.id.user_comment);
        mMediaContainer = (FrameLayout) layout.findViewById(R.id.media_container);
        mPhotoView = (ImageView) layout.findViewById(R.id.photo);
        mAnimatedLikeView = (ImageView) layout.findViewById(R.id.animated_like);
        mSocialOptionsView = (FeedSocialOptionsView) layout.findViewById(R.id.social_options);
        // The photo is the only child registered with this listener, which matches the single case
        // in onClick.
        mPhotoView.setOnClickListener(this);
    }

    public FeedImageView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    public FeedImageView setLikeAnimation(Animation likeAnimation) {
        mLikeAnimation = likeAnimation;
        return this;
    }

    /**
     * The adapter is stored with the listener and forwarded as a pair to the social options view.
     */
    public FeedImageView setOnFeedLikeToggledListener(FeedSocialOptionsView.OnLikeToggledListener onFeedLikeToggledListener, RecyclerView.Adapter adapter) {
        mOnLikeToggledListener = onFeedLikeToggledListener;
        mAdapter = adapter;
        return this;
    }

    public FeedImageView setOnShareClickedListener(FeedSocialOptionsView.OnShareClickedListener onShareClickedListener) {
        mOnShareClickedListener = onShareClickedListener;
        return this;
    }

    @Override
    public void bindModel(FeedModel feedModel) {
        mFeedModel = feedModel;
        // mMenuController is dereferenced here and again for the image download, so binding
        // without first calling setMenuController throws.
        mUserInfoView.setMenuController(mMenuController).bindModel(feedModel);
        mCommentView.setText(feedModel.text());
        // The chain passes this layout's animated-like overlay and all stored settings to the
        // social options bar and ends in its bindModel, so the settings are in place before it
        // binds.
        mSocialOptionsView.setAnimatedLikeView(mAnimatedLikeView)
                .setLikeAnimation(mLikeAnimation)
                .setMenuController(mMenuController)
                .setOnFeedLikeToggledListener(mOnLikeToggledListener, mAdapter)
                .setOnShareClickedListener(mOnShareClickedListener)
                .bindModel(feedModel);

        // The height is computed from the model's stored image dimensions, so the container is
        // sized before the image has loaded.
        FeedMediaAdjustHelper.adjustMediaContainerHeight(mMediaContainer, feedModel);

        mMenuController.getImageDownloader().downloadArtyGeekImage(feedModel.imageName(), R.drawable.image_placeholder, mPhotoView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo:
                // Uses the model from the last bindModel call, so a click before any bind would
                // hit a null model.
                mMenuController.getNavigationController().goImageFullScreen(mPhotoView, mFeedModel.imageName());
                break;
        }
    }
}
