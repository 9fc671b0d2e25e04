/*
 * Row of social actions under a feed post: a like toggle, a likes count, a comments count and a
 * share button. bindModel stores the current FeedModel and refreshes the counts and like icon, and
 * resets any like animation; every click handler reads that stored model, so bindModel must run
 * before any click. The like handler flips the model's liked flag and count locally, then notifies
 * OnLikeToggledListener together with the adapter. The likes and comments buttons navigate through
 * the MenuController's navigation controller. The overlay view and animation are optional and are
 * supplied through chained setters.
 */
package com.ralvevex.app1771.view.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.util.MultiplyClickPreventor;

public class FeedSocialOptionsView extends LinearLayout implements View.OnClickListener {

    private ImageView mLikeButtonView;
    private TextView mLikesButton;
    private TextView mCommentsButtonView;
    private TextView mShareButtonView;

    private MenuController mMenuController;
    private ImageView mAnimatedLikeView;
    private Animation mLikeAnimation;
    private FeedModel mFeedModel;

    public FeedSocialOptionsView(Context context) {
        super(context);
        init();
    }

    public FeedSocialOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedSocialOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        View root = inflate(getContext(), R.layout.feed_social_options_layout, this);
        mLikeButtonView = root.findViewById(R.id.like_button);
        mLikesButton = root.findViewById(R.id.likes_button);
        mCommentsButtonView = root.findViewById(R.id.comments_button);
        mShareButtonView = root.findViewById(R.id.share_button);
        
        // Only the likes and comments buttons go through this view's own onClick; the like and
        // share buttons get their listeners from the setters below, because those need callbacks
        // from the host.
        mLikesButton.setOnClickListener(this);
        mCommentsButtonView.setOnClickListener(this);
    }
    
    /**
     * Optional: unless both this and setLikeAnimation are given non-null values, liking still
     * updates state but plays no animation.
     */
    public FeedSocialOptionsView setAnimatedLikeView(ImageView animatedLikeView) {
        mAnimatedLikeView = animatedLikeView;
        return this;
    }
    
    public FeedSocialOptionsView setLikeAnimation(Animation likeAnimation) {
        mLikeAnimation = likeAnimation;
        return this;
    }

    public FeedSocialOptionsView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }
    
    /**
     * Each call installs a new listener on the like button, replacing the previous one, so a
     * rebound row uses the latest listener and adapter. The handler acts on whichever model is
     * bound when the click happens.
     */
    public FeedSocialOptionsView setOnFeedLikeToggledListener(final OnLikeToggledListener onLikeToggledListener, final RecyclerView.Adapter adapter) {
        View.OnClickListener onFeedLikeToggledListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag changes first, then the icon, then the listener is called, and only
                // then the count. So the listener sees the new liked state with the old count:
                // liking a post with 4 likes passes isLiked true and likesCount 4, and the count
                // becomes 5 afterwards.
                boolean newIsLiked = mFeedModel.isLiked() ? false : true;
                mFeedModel.setIsLiked(newIsLiked);
                setLiked(newIsLiked);

                onLikeToggledListener.onLikeToggled(mFeedModel, adapter);

                int newLikesCount = newIsLiked ? mFeedModel.likesCount() + 1 : mFeedModel.likesCount() - 1;
                mFeedModel.setLikesCount(newLikesCount);
                updateLikeCountButton(newLikesCount);

                // The animation plays only when liking, never when unliking.
                if (newIsLiked) {
                    startLikeAnimation();
                }
            }
        };
        mLikeButtonView.setOnClickListener(onFeedLikeToggledListener);
        return this;
    }
    
    public FeedSocialOptionsView setOnShareClickedListener(final OnShareClickedListener listener) {
        View.OnClickListener onShareClickedListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MultiplyClickPreventor.prevent(mShareButtonView);
                listener.onShareClicked(mFeedModel);
            }
        };
        mShareButtonView.setOnClickListener(onShareClickedListener);
        return this;
    }

    /**
     * Runs on every bind, including when a recycled row receives a different post.
     */
    public void bindModel(FeedModel model) {
        mFeedModel = model;

        mCommentsButtonView.setText(String.valueOf(model.commentsCount()));
        updateLikeCountButton(model.likesCount());
        setLiked(model.isLiked());

        // Clears any animation left over from the previously bound post, so a reused row does not
        // show the overlay mid-animation.
        cancelLikeAnimation();
    }

    @Override
    public void onClick(View view) {
        // Both branches use mMenuController and mFeedModel, so setMenuController and bindModel
        // must have run first.
        switch (view.getId()) {
            case R.id.likes_button:
                mMenuController.getNavigationController().goFeedLikes(mFeedModel.id());
                break;
            case R.id.comments_button:
                mMenuController.getNavigationController().goFeedComments(mFeedModel.id());
                break;
        }
    }
    
    private void startLikeAnimation() {
        if (mLikeAnimation != null && mAnimatedLikeView != null) {
            mAnimatedLikeView.setVisibility(VISIBLE);
            
            // This replaces any listener already set on this Animation object. It hides the
            // overlay again once the animation ends.
            mLikeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mAnimatedLikeView.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mAnimatedLikeView.startAnimation(mLikeAnimation);
        }
    }
    
    /**
     * Cancels the Animation itself, detaches it from the view, and hides the overlay, so that no
     * end callback is needed to hide it.
     */
    private void cancelLikeAnimation() {
        if (mLikeAnimation != null && mAnimatedLikeView != null) {
            mLikeAnimation.cancel();
            mAnimatedLikeView.clearAnimation();
            mAnimatedLikeView.setVisibility(INVISIBLE);
        }
    }

    private void updateLikeCountButton(int likesCount) {
        // With zero likes the count button is hidden entirely. Otherwise getQuantityString picks
        // the plural form that the locale's rules give for the number and formats the number into
        // it; for example, 3 selects the plural form and inserts 3.
        mLikesButton.setVisibility(likesCount == 0 ? GONE : VISIBLE);
        mLikesButton.setText(mLikesButton.getResources().getQuantityString(R.plurals.LIKE, likesCount, likesCount));
    }

    private void setLiked(boolean liked) {
        // The icon is the only visual cue of the liked state; the count is handled separately.
        mLikeButtonView.setImageResource(liked ? R.drawable.ic_like_pressed : R.drawable.ic_like_normal);
    }
    
    /**
     * Receives the already toggled model and the adapter that was passed to
     * setOnFeedLikeToggledListener.
     */
    public interface OnLikeToggledListener {
        void onLikeToggled(FeedModel model, RecyclerView.Adapter adapter);
    }

    public interface OnShareClickedListener {
        void onShareClicked(FeedModel model);
    }
}
