/*
 * Builds product-detail pager pages, one per file. Each page shows the file's image with a click
 * callback, adds a play button for videos, and uses a default picture for other types. From API
 * 21, only the image on page 0 gets the shared transition name from resources. A pop-in animation
 * for the play button is coordinated between instantiateItem and showPlayButtonAnimation. The
 * first video page creates the animation, and showPlayButtonAnimation either runs it at once or
 * records a request that instantiateItem honors when that page is built. With either call order,
 * the animation still starts.
 */
package com.ralvevex.app1771.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.file.GeekFile;
import com.ralvevex.app1771.util.Logger;

import java.util.List;

public class ProductDetailsPhotosAdapter extends PagerAdapter {

    private static final String TAG = ProductDetailsPhotosAdapter.class.getSimpleName();

    public interface OnProductPhotoClickedListener {
        void onPhotoClicked(ImageView imageView, int position);
    }

    private final List<GeekFile> mFiles;
    private final OnProductPhotoClickedListener mOnProductPhotoClickedListener;
    private final MenuController mMenuController;
    /**
     * Set when the first video page is built, so later video pages neither create nor run the
     * animation.
     */
    private boolean mIsFirstInstantiated = false;
    /**
     * Records a showPlayButtonAnimation call made before any video page existed. The first video
     * page reads it when it is built.
     */
    private boolean mShouldShowPendingAnimation = false;
    /**
     * The play-button animation of the first video page. showPlayButtonAnimation clears it after
     * running it.
     */
    private PlayButtonAnimationRunnable mPendingPlayButtonAnimation;

    public ProductDetailsPhotosAdapter(List<GeekFile> files,
                                       OnProductPhotoClickedListener onProductPhotoClickedListener,
                                       MenuController menuController) {
        mFiles = files;
        mOnProductPhotoClickedListener = onProductPhotoClickedListener;
        mMenuController = menuController;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        View photoPage = inflater.inflate(R.layout.product_details_photo_item, null);

        final ImageView imageView = (ImageView) photoPage.findViewById(R.id.photo_item);
        // setTransitionName is only available from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            // The other pages get a different fixed name, so only page 0 carries the
            // shared-element name.
            if (position == 0) {
                String transitionName = container.getResources().getString(R.string.transition_name_product_image);
                imageView.setTransitionName(transitionName);
            } else {
                imageView.setTransitionName("dummy_transition");
            }
        }

        GeekFile file = mFiles.get(position);
        View galleryItem;
        switch (file.type()) {
            case GeekFile.VIDEO_TYPE:
                Logger.v(TAG, "instantiateItem VIDEO_TYPE");
                galleryItem =  photoPage.findViewById(R.id.play_button_container);
                // This runs only for the first video page. If a request is already recorded, the
                // animation runs here and the runnable is not cleared.
                if (!mIsFirstInstantiated) {
                    mIsFirstInstantiated = true;
                    mPendingPlayButtonAnimation = new PlayButtonAnimationRunnable(galleryItem);
                    if (mShouldShowPendingAnimation) {
                        mPendingPlayButtonAnimation.run();
                    }
                }
                // Without a pending animation, the button appears at once at normal scale. A later
                // showPlayButtonAnimation shrinks it to zero and grows it back.
                galleryItem.setVisibility(View.VISIBLE);
                // falls through: a video also shows its preview image
            case GeekFile.IMAGE_TYPE:
                Logger.v(TAG, "instantiateItem IMAGE_TYPE");
                String image = file.imageName();
                mMenuController.getImageDownloader()
                        .downloadArtyGeekImage(image, R.drawable.image_placeholder, imageView);
                // The captured final position makes the listener report the index of its own page,
                // so tapping page 2 calls onPhotoClicked(imageView, 2).
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnProductPhotoClickedListener.onPhotoClicked(imageView, position);
                    }
                });
                break;
            default:
                // Files of an unknown type get a static default image and no click listener.
                Logger.v(TAG, "instantiateItem UNKNOWN_TYPE");
                imageView.setImageResource(R.drawable.product_default);
                break;
        }

        // This uses the same view-as-key scheme as isViewFromObject and destroyItem.
        container.addView(photoPage, 0);
        return photoPage;
    }

    /**
     * If the first video page already exists, this runs its animation and then clears it.
     * Otherwise it records the request for instantiateItem. When no file is a video, the request
     * stays recorded and nothing ever runs.
     */
    public void showPlayButtonAnimation() {
        if (mPendingPlayButtonAnimation != null) {
            mPendingPlayButtonAnimation.run();
            mPendingPlayButtonAnimation = null;
        } else {
            mShouldShowPendingAnimation = true;
        }
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Shrinks the container to zero scale, makes it visible, and then animates both scales back to
     * 1 with the default animator settings.
     */
    private static class PlayButtonAnimationRunnable implements Runnable {

        private final View mPlayButtonContainer;

        PlayButtonAnimationRunnable(View playButtonContainer) {
            mPlayButtonContainer = playButtonContainer;
        }

        @Override
        public void run() {
            mPlayButtonContainer.setScaleX(0);
            mPlayButtonContainer.setScaleY(0);
            mPlayButtonContainer.setVisibility(View.VISIBLE);
            // Posting starts the scale-up on a later pass of the view's message queue, after the
            // zero scale and the visibility have been set.
            mPlayButtonContainer.post(new Runnable() {
                @Override
                public void run() {
                    mPlayButtonContainer.animate()
                            .scaleX(1)
                            .scaleY(1);
                }
            });
        }
    }
}
