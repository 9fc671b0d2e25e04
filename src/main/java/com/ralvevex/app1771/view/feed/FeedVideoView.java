/*
 * Feed row for a video post: a header, the post text, a media container holding an ExoVideoView
 * with an overlay image used for the like animation, and the social bar. The setters only store
 * values; bindModel forwards them to the children, and here it also gives the social bar the
 * overlay and the animation, so liking plays over the media. bindModel sizes the media container
 * from the model, applies the brand color to the player and loads a preview image. Playback is
 * separate: play and stop wrap the player in audio-focus calls made through AudioFocusHelper.
 */
package com.ralvevex.app1771.view.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.util.AudioFocusHelper;
import com.ralvevex.app1771.view.ExoVideoView;

public class FeedVideoView extends BaseFeedView {

    /**
     * One helper per row, created with the view and shared by play and stop.
     */
    private AudioFocusHelper mAudioFocusHelper = new AudioFocusHelper();
    
    private FeedUserInfoView mUserInfoView;
    private TextView mCommentView;
    /**
     * This overlay belongs to this layout but is driven by the social bar, which shows it only
     * while the like animation runs.
     */
    private ImageView mAnimatedLikeView;
    private FrameLayout mMediaContainer;
    private ExoVideoView mExoVideoView;
    private FeedSocialOptionsView mSocialOptionsView;

    private MenuController mMenuController;
    private FeedSocialOptionsView.OnLikeToggledListener mOnLikeToggledListener;
    private FeedSocialOptionsView.OnShareClickedListener mOnShareClickedListener;
    private RecyclerView.Adapter mAdapter;
    /**
     * Kept so that play can read the video name of the post currently bound.
     */
    private FeedModel mFeedModel;
    private Animation mLikeAnimation;

    public FeedVideoView(Context context) {
        super(context);
        init();
    }

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        View root = inflate(getContext(), R.layout.feed_video_layout, this);
        mUserInfoView = root.findViewById(R.id.user_info);
        mCommentView = root.findViewById(R.id.user_comment);
        mMediaContainer = root.findViewById(R.id.media_container);
        mExoVideoView = root.findViewById(R.id.video_view);
        mAnimatedLikeView = root.findViewById(R.id.animated_like);
        mSocialOptionsView = root.findViewById(R.id.social_options);
    }
    
    public FeedVideoView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }
    
    public FeedVideoView setLikeAnimation(Animation likeAnimation) {
        mLikeAnimation = likeAnimation;
        return this;
    }
    
    public FeedVideoView setOnFeedLikeToggledListener(FeedSocialOptionsView.OnLikeToggledListener onLikeToggledListener, RecyclerView.Adapter adapter) {
        mOnLikeToggledListener = onLikeToggledListener;
        mAdapter = adapter;

        return this;
    }
    
    public FeedVideoView setOnShareClickedListener(FeedSocialOptionsView.OnShareClickedListener onShareClickedListener) {
        mOnShareClickedListener = onShareClickedListener;
        return this;
    }

    @Override
    public void bindModel(FeedModel model) {
        mFeedModel = model;
        mUserInfoView.setMenuController(mMenuController).bindModel(model);
        mCommentView.setText(model.text());
        
        // Every bind reapplies the overlay, the animation and the callbacks; the bar's own
        // bindModel then cancels any animation left from a previous post.
        mSocialOptionsView
                .setAnimatedLikeView(mAnimatedLikeView)
                .setLikeAnimation(mLikeAnimation)
                .setMenuController(mMenuController)
                .setOnFeedLikeToggledListener(mOnLikeToggledListener, mAdapter)
                .setOnShareClickedListener(mOnShareClickedListener)
                .bindModel(model);

        // The container height is adjusted for each model before the preview is loaded.
        FeedMediaAdjustHelper.adjustMediaContainerHeight(mMediaContainer, model);

        // The brand color and the downloader both come from mMenuController, so setMenuController
        // must be called before bindModel.
        mExoVideoView.setBrandColor(mMenuController.getBrandColor());
        // The preview image loads into the player's preview view, with image_placeholder passed
        // along.
        mMenuController.getImageDownloader()
                .downloadArtyGeekImage(model.imageName(), R.drawable.image_placeholder, mExoVideoView.preview());
    }

    /**
     * Playback starts inside the runnable handed to requestAudioFocus rather than directly, so
     * whether and when it starts depends on that helper running it. It plays the video named by
     * mFeedModel, so bindModel must have run first.
     */
    public void play() {
        mAudioFocusHelper.requestAudioFocus(getContext(), new Runnable() {
            @Override
            public void run() {
                mExoVideoView.play(mFeedModel.videoName());
            }
        });
    }

    /**
     * Audio focus is released before the player is stopped.
     */
    public void stop() {
        mAudioFocusHelper.abandonAudioFocus(getContext());
        mExoVideoView.stop();
    }
}
