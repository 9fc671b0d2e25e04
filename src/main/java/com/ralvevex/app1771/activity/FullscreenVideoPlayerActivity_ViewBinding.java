/*
 * Connects FullscreenVideoPlayerActivity's view fields to the views of its layout and fills its
 * animation duration from resources. The one-argument constructor uses the window's decor view as
 * the search root, and the two-argument one does the lookups, each of which fails if the view is
 * missing or of another type. unbind reverses this, clearing the target's view fields and refusing
 * a second call.
 */
package com.ralvevex.app1771.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.base.BaseActivity_ViewBinding;
import com.ralvevex.app1771.view.AspectRatioFrameLayout;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class FullscreenVideoPlayerActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FullscreenVideoPlayerActivity target;

    @UiThread
    public FullscreenVideoPlayerActivity_ViewBinding(FullscreenVideoPlayerActivity target) {
        // The decor view is the root of the whole window, so every id in the activity layout can
        // be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FullscreenVideoPlayerActivity_ViewBinding(FullscreenVideoPlayerActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        // The quoted field name appears only in the error message when a lookup fails.
        target.mPlaceholderContainer = Utils.findRequiredViewAsType(source, R.id.placeholder_container, "field 'mPlaceholderContainer'", FrameLayout.class);
        target.mPlaceholderImage = Utils.findRequiredViewAsType(source, R.id.placeholder_image, "field 'mPlaceholderImage'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressView.class);
        target.mSurfaceHolder = Utils.findRequiredViewAsType(source, R.id.surface_holder, "field 'mSurfaceHolder'", AspectRatioFrameLayout.class);
        target.mTexture = Utils.findRequiredViewAsType(source, R.id.surface, "field 'mTexture'", TextureView.class);
        target.mVideoController = Utils.findRequiredView(source, R.id.video_view_controller, "field 'mVideoController'");
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
        target.mPlayPause = Utils.findRequiredView(source, R.id.play_pause, "field 'mPlayPause'");

        Context context = source.getContext();
        // The same framework value the activity's @BindInt field declares, read through the source
        // view's resources.
        target.mShortAnimationDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override
    public void unbind() {
        FullscreenVideoPlayerActivity target = this.target;
        // target is nulled on the first unbind, so a second call lands here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Dropping the view references lets the views be collected even if the activity instance
        // lives on.
        target.mPlaceholderContainer = null;
        target.mPlaceholderImage = null;
        target.mProgressBar = null;
        target.mSurfaceHolder = null;
        target.mTexture = null;
        target.mVideoController = null;
        target.mSeekBar = null;
        target.mPlayPause = null;

        super.unbind();
    }
}
