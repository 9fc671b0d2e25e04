/*
 * Shows a full-screen, swipeable pager over a list of gallery items and lets the user like or
 * share the item on the current page. Arguments from newInstance carry the album name, the items
 * and the start position, and onViewCreated builds the presenter and the adapter from them. From
 * then on the pager's current index picks the item for every like or share. A like is applied
 * locally first and then sent through the presenter, and mLikeToggleReceiving records that the
 * request is still open so that an error or onStop can undo the local change. On API 21 and up a
 * still photo covers the pager during the shared-element enter transition and is hidden shortly
 * after it ends.
 */
package com.ralvevex.app1771.fragment.gallery.pager;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.adapter.GalleryItemsPagerAdapter;
import com.ralvevex.app1771.model.gallery.GalleryItem;
import com.ralvevex.app1771.model.tool.ShareMessageBuilder;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.MultiplyClickPreventor;
import com.ralvevex.app1771.util.ShareHelper;
import com.ralvevex.app1771.util.ViewUtils;
import com.ralvevex.app1771.util.listener.SimpleTransitionListener;
import com.ralvevex.app1771.view.VelocityViewPager;

import java.io.Serializable;
import java.util.List;

public class GalleryPagerFragment extends Fragment implements GalleryPagerContract.View {

    public static final String TAG = GalleryPagerFragment.class.getSimpleName();

    private static final String ALBUM_NAME_EXTRA = "ALBUM_NAME_EXTRA";
    private static final String ITEMS_EXTRA = "ITEMS_EXTRA";
    private static final String POSITION_EXTRA = "POSITION_EXTRA";
    /**
     * Set only on API 21 and up, and removed in onViewCreated after its first use, so the photo
     * overlay is shown once.
     */
    private static final String SHOULD_ANIMATE_TRANSITION_EXTRA = "SHOULD_ANIMATE_TRANSITION_EXTRA";

    /**
     * The cast to Serializable throws ClassCastException if the list is not Serializable. position
     * is later used directly as a list index, so the list must not be empty and position must lie
     * in 0..items.size()-1.
     */
    public static GalleryPagerFragment newInstance(String albumName, List<GalleryItem> items, int position) {
        GalleryPagerFragment f = new GalleryPagerFragment();
        Bundle args = new Bundle();
        args.putString(ALBUM_NAME_EXTRA, albumName);
        args.putSerializable(ITEMS_EXTRA, (Serializable) items);
        args.putInt(POSITION_EXTRA, position);
        if (Build.VERSION.SDK_INT >= 21) {
            args.putBoolean(SHOULD_ANIMATE_TRANSITION_EXTRA, true);
        }
        f.setArguments(args);
        return f;
    }

    /**
     * Created in onViewCreated, so clicks and onDestroyView depend on the view having been created
     * first.
     */
    private GalleryPagerContract.Presenter mPresenter;

    /**
     * Host activity seen as a MenuController; it supplies the request manager, image downloader,
     * template and app config used here.
     */
    private MenuController mMenuController;

    @BindView(com.ralvevex.app1771.R.id.root)
    FrameLayout mRoot;
    @BindView(com.ralvevex.app1771.R.id.view_pager)
    VelocityViewPager mViewPager;
    @BindView(com.ralvevex.app1771.R.id.gallery_photo)
    ImageView mGalleryPhoto;
    @BindView(com.ralvevex.app1771.R.id.gallery_photo_background)
    View mGalleryPhotoBackground;
    @BindView(com.ralvevex.app1771.R.id.animated_like)
    ImageView mAnimatedLike;
    @BindView(com.ralvevex.app1771.R.id.bottom_pane)
    LinearLayout mBottomPane;
    @BindView(com.ralvevex.app1771.R.id.like_button)
    ImageView mLikeButton;
    @BindView(com.ralvevex.app1771.R.id.likes_count)
    TextView mLikesCount;
    @BindView(com.ralvevex.app1771.R.id.share_button)
    ImageView mShareButton;

    /**
     * The entries are changed in place by toggleLike, and the same list is handed to the pager
     * adapter.
     */
    private List<GalleryItem> mItems;
    private Animation mLikeAnimation;

    /**
     * True from a like click until the presenter reports success or error; while it is true, the
     * local like change is not yet confirmed.
     */
    private boolean mLikeToggleReceiving = false;
    /**
     * Unliked icon that initAppearance picks for the white or black theme; updateLikeIndicator
     * uses it for items that are not liked.
     */
    @DrawableRes
    private int mLikeNormal;

    /**
     * Set by each share click and cleared when a permission result arrives; onPause tries to
     * cancel its task but keeps the reference.
     */
    private ShareHelper mShareHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The overlay photo and its background are hidden 200 ms after the shared-element enter
        // transition ends, which reveals the pager beneath.
        if (Build.VERSION.SDK_INT >= 21) {
            Transition sharedTransition = (Transition)getSharedElementEnterTransition();
            if (sharedTransition != null) {
                sharedTransition.addListener(new SimpleTransitionListener() {
                    @Override
                    public void onTransitionEnd(Transition transition) {
                        ViewUtils.setVisibilityDelayed(mGalleryPhoto, View.GONE, 200);
                        ViewUtils.setVisibilityDelayed(mGalleryPhotoBackground, View.GONE, 200);
                    }
                });
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View v = inflater.inflate(com.ralvevex.app1771.R.layout.fragment_gallery_item_pager, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mPresenter = new GalleryPagerPresenter(this, mMenuController);
        Bundle args = getArguments();
        // Unchecked cast back from the Serializable stored by newInstance.
        mItems = (List<GalleryItem>)args.getSerializable(ITEMS_EXTRA);
        int position = args.getInt(POSITION_EXTRA);
        // The fragment keeps its arguments Bundle, so removing the flag means the overlay stays
        // hidden when the view is created again.
        if (args.getBoolean(SHOULD_ANIMATE_TRANSITION_EXTRA, false)) {
            mGalleryPhotoBackground.setVisibility(View.VISIBLE);
            mGalleryPhoto.setVisibility(View.VISIBLE);
            args.remove(SHOULD_ANIMATE_TRANSITION_EXTRA);
        }
        mLikeAnimation = AnimationUtils.loadAnimation(getContext(), com.ralvevex.app1771.R.anim.like_appear);
        mViewPager.setOnPageChangeListener(this);
        // With a limit equal to the item count, no page is destroyed while it is off screen.
        mViewPager.setOffscreenPageLimit(mItems.size());
        GalleryItemsPagerAdapter pagerAdapter = new GalleryItemsPagerAdapter(mItems, mMenuController);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(position);
        // initAppearance must run before updateLikeIndicator because it sets mLikeNormal, which
        // would otherwise still be 0.
        initAppearance();
        updateLikeIndicator(position);
        // Loads the current image into the overlay photo so that it matches the shared element;
        // the load runs even when the overlay stays hidden.
        String currentImageName = mItems.get(position).imageName();
        mMenuController.getImageDownloader().downloadArtyGeekImage(currentImageName, R.drawable.image_placeholder_black, mGalleryPhoto);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The title is set again on each resume, so it comes back when the user returns to this
        // fragment.
        getActivity().setTitle(getArguments().getString(ALBUM_NAME_EXTRA));
    }

    private void initAppearance() {
        // One template flag picks every color: the white theme gets grey icons and count text
        // parsed from a fixed hex string, and the black theme gets white ones.
        boolean whiteBackground = mMenuController.getTemplate().isWhiteGalleryFullscreen();
        mBottomPane.setBackgroundResource(whiteBackground ? com.ralvevex.app1771.R.drawable.white_gradient_title_bg
                : com.ralvevex.app1771.R.drawable.black_gradient_title_bg);
        mLikeNormal = whiteBackground ? com.ralvevex.app1771.R.drawable.ic_gallery_grey_like_normal
                : com.ralvevex.app1771.R.drawable.ic_gallery_white_like_normal;
        int backgroundColor = whiteBackground ? Color.WHITE : Color.BLACK;
        mRoot.setBackgroundColor(backgroundColor);
        mGalleryPhotoBackground.setBackgroundColor(backgroundColor);
        mLikeButton.setImageResource(mLikeNormal);
        int shareIcon = whiteBackground ? com.ralvevex.app1771.R.drawable.ic_gallery_grey_share
                : com.ralvevex.app1771.R.drawable.ic_gallery_white_share;
        mShareButton.setImageResource(shareIcon);
        int likesCountColor = whiteBackground ? Color.parseColor("#adadad") : Color.WHITE;
        mLikesCount.setTextColor(likesCountColor);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        // The result goes only to the helper from the latest share, which is then dropped, so any
        // further result is ignored.
        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, grantResults);
            mShareHelper = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mShareHelper != null) {
            mShareHelper.attemptCancelTask();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // A like request still open at stop is treated as failed: the flag is cleared and the
        // local change is flipped back.
        if (mLikeToggleReceiving) {
            mLikeToggleReceiving = false;
            toggleLike();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Lets the presenter cancel any open network subscriptions.
        mPresenter.onDestroyView();
    }

    /**
     * Shows the count and the icon for the item at position; for example, an item with likesCount
     * 6 and isLiked true shows "6" with the pressed icon.
     */
    private void updateLikeIndicator(int position) {
        Logger.v(TAG, "updateLikeIndicator");
        GalleryItem currentItem = mItems.get(position);
        mLikesCount.setText(String.valueOf(currentItem.likesCount()));
        mLikeButton.setImageResource(currentItem.isLiked() ? com.ralvevex.app1771.R.drawable.ic_gallery_like_pressed
                : mLikeNormal);
    }

    /**
     * The listener is set again on each call because the same Animation object is reused; it hides
     * the heart when the animation ends.
     */
    private void startLikeAnimation() {
        mAnimatedLike.setVisibility(View.VISIBLE);
        mLikeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimatedLike.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mAnimatedLike.startAnimation(mLikeAnimation);
    }

    /**
     * Flips the current item locally: isLiked false with 5 likes becomes true with 6 and plays the
     * animation, and true with 6 goes back to false with 5. Calling it twice restores the first
     * state, which the error and onStop paths rely on.
     */
    private void toggleLike() {
        GalleryItem currentItem = currentItem();
        boolean newIsLiked = !currentItem.isLiked();
        currentItem.setIsLiked(newIsLiked);
        currentItem.setLikesCount(newIsLiked ? currentItem.likesCount() + 1 : currentItem.likesCount() - 1);
        if (newIsLiked) {
            startLikeAnimation();
        }
        updateLikeIndicator(mViewPager.getCurrentItem());
    }

    /**
     * Item on the page the pager shows now; every like and share acts on it rather than on a
     * stored position.
     */
    private GalleryItem currentItem() {
        return mItems.get(mViewPager.getCurrentItem());
    }

    @OnClick(com.ralvevex.app1771.R.id.like_button)
    public void onLikeClicked() {
        Logger.v(TAG, "onLikeClicked");
        toggleLike();
        // The flag is set after the local toggle and before the request, so any reply finds it
        // set.
        mLikeToggleReceiving = true;
        mPresenter.requestToggleLike(currentItem().id());
    }

    @OnClick(com.ralvevex.app1771.R.id.share_button)
    public void onShareClicked() {
        Logger.v(TAG, "onShareClicked");
        // The share is counted on the server before sharing starts, whatever the outcome of the
        // share.
        mPresenter.requestIncrementAmountOfShares(currentItem().id());
        MultiplyClickPreventor.prevent(mShareButton);
        String shareMessage = ShareMessageBuilder.createShareGalleryMessage(getContext(),
                mMenuController.appConfigStorage().appSettings().shareUrl());
        // A new helper is built for each click and kept in mShareHelper so that permission results
        // and onPause can reach it.
        mShareHelper = new ShareHelper(this, shareMessage, mItems.get(mViewPager.getCurrentItem()).imageName(),
                null, null, mMenuController.appConfigStorage().appBrand());
        mShareHelper.share();
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll step, so any page zoom is reset as soon as a swipe begins.
        GalleryItemsPagerAdapter.resetCurrentZoom(mViewPager);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case 0: // idle
                Logger.v(TAG, "onPageScrollStateChanged");
                // Once scrolling is idle, the current item is selected again and its like state is
                // read, so the bottom pane matches the settled page.
                int currentPos = mViewPager.getCurrentItem();
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(currentPos);
                }
                updateLikeIndicator(currentPos);
                break;
            default:
                break;
        }
    }

    @Override
    public void onToggleLikeSuccess() {
        // The server confirmed the like, so the local change stands.
        mLikeToggleReceiving = false;
    }

    @Override
    public void onToggleLikeError(@StringRes Integer errorId, String errorMsg) {
        mLikeToggleReceiving = false;
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
        toggleLike();
    }
}
