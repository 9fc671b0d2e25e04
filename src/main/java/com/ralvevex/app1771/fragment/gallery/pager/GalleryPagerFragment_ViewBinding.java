/*
 * Connects GalleryPagerFragment's annotated fields and click handlers to the inflated layout and
 * releases them again. The constructor looks up each required view in source, casts it to the
 * field type and assigns it to target. The like and share buttons also get debouncing listeners
 * that call onLikeClicked and onShareClicked. unbind nulls every field, detaches both listeners
 * and may be called only once.
 */
package com.ralvevex.app1771.fragment.gallery.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.VelocityViewPager;

public class GalleryPagerFragment_ViewBinding implements Unbinder {
  private GalleryPagerFragment target;

  /**
   * Like button, kept so that unbind can remove its click listener.
   */
  private View view2131689724;

  /**
   * Share button, kept so that unbind can remove its click listener.
   */
  private View view2131689727;

  @UiThread
  public GalleryPagerFragment_ViewBinding(final GalleryPagerFragment target, View source) {
    this.target = target;

    View view;
    // A lookup throws IllegalStateException naming the field if the id is missing or has the wrong
    // type, so the layout must contain all nine views.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", VelocityViewPager.class);
    target.mGalleryPhoto = Utils.findRequiredViewAsType(source, R.id.gallery_photo, "field 'mGalleryPhoto'", ImageView.class);
    target.mGalleryPhotoBackground = Utils.findRequiredView(source, R.id.gallery_photo_background, "field 'mGalleryPhotoBackground'");
    target.mAnimatedLike = Utils.findRequiredViewAsType(source, R.id.animated_like, "field 'mAnimatedLike'", ImageView.class);
    target.mBottomPane = Utils.findRequiredViewAsType(source, R.id.bottom_pane, "field 'mBottomPane'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.like_button, "field 'mLikeButton' and method 'onLikeClicked'");
    target.mLikeButton = Utils.castView(view, R.id.like_button, "field 'mLikeButton'", ImageView.class);
    view2131689724 = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so rapid taps give one like.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClicked();
      }
    });
    target.mLikesCount = Utils.findRequiredViewAsType(source, R.id.likes_count, "field 'mLikesCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'onShareClicked'");
    target.mShareButton = Utils.castView(view, R.id.share_button, "field 'mShareButton'", ImageView.class);
    view2131689727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPagerFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mViewPager = null;
    target.mGalleryPhoto = null;
    target.mGalleryPhotoBackground = null;
    target.mAnimatedLike = null;
    target.mBottomPane = null;
    target.mLikeButton = null;
    target.mLikesCount = null;
    target.mShareButton = null;

    view2131689724.setOnClickListener(null);
    view2131689724 = null;
    view2131689727.setOnClickListener(null);
    view2131689727 = null;
  }
}
