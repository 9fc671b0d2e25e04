/*
 * Feed item for a product post. It shows either a video player or a photo in a media container,
 * plus a comment and a shop button that opens the product's details. bindModel records the model,
 * decides between video and photo from the model type, and sizes the container. It then shows one
 * media view, hides the other, and downloads the image into whichever is visible, which for videos
 * is the player's preview. play and stop act only when the last bound model was a video. play
 * requests audio focus and starts the video from the callback, while stop abandons focus and stops
 * playback. Clicks use the last bound model. setMenuController must be called before bindModel,
 * which dereferences it.
 */
package com.ralvevex.app1771.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.util.AudioFocusHelper;
import com.ralvevex.app1771.view.ExoVideoView;

public class FeedProductView extends BaseFeedView implements View.OnClickListener  {

    private FeedModel mFeedModel;
    private MenuController mMenuController;
    private AudioFocusHelper mAudioFocusHelper;

    private FrameLayout mMediaContainer;
    private ExoVideoView mExoVideoView;
    private ImageView mPhotoView;
    private TextView mCommentView;

    private boolean mIsVideo;

    public FeedProductView(Context context) {
        super(context);
        // Each view owns its own AudioFocusHelper, created before init in every constructor.
        mAudioFocusHelper = new AudioFocusHelper();
        init();
    }

    public FeedProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAudioFocusHelper = new AudioFocusHelper();
        init();
    }

    public FeedProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAudioFocusHelper = new AudioFocusHelper();
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        View layout = inflate(getContext(), R.layout.feed_product_layout, this);
        mMediaContainer = (FrameLayout) layout.findViewById(R.id.media_container);
        mPhotoView = (ImageView) layout.findViewById(R.id.photo);
        mExoVideoView = (ExoVideoView) layout.findViewById(R.id.video_view);
        mCommentView = (TextView) layout.findViewById(R.id.user_comment);

        mPhotoView.setOnClickListener(this);
        // The shop button is not kept in a field, and its clicks are told apart in onClick by id.
        layout.findViewById(R.id.view_shop_product).setOnClickListener(this);
    }

    public FeedProductView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    @Override
    public void bindModel(FeedModel feedModel) {
        mFeedModel = feedModel;
        // type 4 marks a video post
        mIsVideo = feedModel.type() == FeedModel.TYPE_PRODUCT_VIDEO;
        FeedMediaAdjustHelper.adjustMediaContainerHeight(mMediaContainer, feedModel);

        if (mIsVideo) {
            mExoVideoView.setVisibility(VISIBLE);
            mPhotoView.setVisibility(GONE);
            // The brand colour is read from the menu controller again on every bind.
            mExoVideoView.setBrandColor(mMenuController.getBrandColor());
            mMenuController.getImageDownloader().downloadArtyGeekImage(feedModel.imageName(), R.drawable.image_placeholder, mExoVideoView.preview());
        } else {
            // Both visibilities are set on every bind, so a view first bound to a video and then
            // to a photo shows only the photo.
            mExoVideoView.setVisibility(GONE);
            mPhotoView.setVisibility(VISIBLE);
            mMenuController.getImageDownloader().downloadArtyGeekImage(feedModel.imageName(), R.drawable.image_placeholder, mPhotoView);
        }

        mCommentView.setText(feedModel.text());
    }

    public void play() {
        if (mIsVideo) {
			// Playback is started inside the runnable handed to requestAudioFocus, so it begins
			// only when the helper runs it.
			mAudioFocusHelper.requestAudioFocus(getContext(), new Runnable() {
				@Override
				public void run() {
					// Plays the video named by the most recently bound model.
					mExoVideoView.play(mFeedModel.videoName());
				}
			});
        }
    }

    public void stop() {
        if (mIsVideo) {
            // Focus is released before the player stops, and both steps are skipped for photo
            // posts.
            mAudioFocusHelper.abandonAudioFocus(getContext());
            mExoVideoView.stop();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo:
                mMenuController.getNavigationController().goImageFullScreen(mPhotoView, mFeedModel.imageName());
                break;
            case R.id.view_shop_product:
                // Opens details for the product id of the last bound model.
                mMenuController.getNavigationController().goProductDetails(mFeedModel.productId());
                break;
        }
    }
}
