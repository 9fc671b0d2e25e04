/*
 * Fills the fragment's bound view fields and the animation duration from the inflated layout, and
 * clears them again on unbind. The constructor looks up each view by its id; the controller and
 * play/pause views stay plain Views, and the rest are cast to their field types. Unbinding can
 * happen once, and a second call throws.
 */
package com.ralvevex.app1771.fragment.gallery;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.AspectRatioFrameLayout;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class FullscreenGalleryVideoFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, and null afterwards marks the binding as cleared.
   */
  private FullscreenGalleryVideoFragment target;

  @UiThread
  public FullscreenGalleryVideoFragment_ViewBinding(FullscreenGalleryVideoFragment target, View source) {
    this.target = target;

    // A required lookup throws when the id is absent or the view has another type. The quoted text
    // names the field in that error.
    target.mPlaceholderContainer = Utils.findRequiredViewAsType(source, R.id.placeholder_container, "field 'mPlaceholderContainer'", FrameLayout.class);
    target.mPlaceholderImage = Utils.findRequiredViewAsType(source, R.id.placeholder_image, "field 'mPlaceholderImage'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressView.class);
    target.mSurfaceHolder = Utils.findRequiredViewAsType(source, R.id.surface_holder, "field 'mSurfaceHolder'", AspectRatioFrameLayout.class);
    target.mTexture = Utils.findRequiredViewAsType(source, R.id.surface, "field 'mTexture'", TextureView.class);
    target.mVideoController = Utils.findRequiredView(source, R.id.video_view_controller, "field 'mVideoController'");
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mPlayPause = Utils.findRequiredView(source, R.id.play_pause, "field 'mPlayPause'");

    Context context = source.getContext();
    // This is a resource value rather than a view, so it is read through the layout's context.
    target.mShortAnimationDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullscreenGalleryVideoFragment target = this.target;
    // A repeated unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views stops the fragment from holding the destroyed layout.
    // mShortAnimationDuration is a primitive and is left as it is.
    target.mPlaceholderContainer = null;
    target.mPlaceholderImage = null;
    target.mProgressBar = null;
    target.mSurfaceHolder = null;
    target.mTexture = null;
    target.mVideoController = null;
    target.mSeekBar = null;
    target.mPlayPause = null;
  }
}
