/*
 * Plays a single named video full screen, showing a downloaded thumbnail as a placeholder until
 * the player reports it is prepared. onCreate builds the ExoVideoPlayer, requests audio focus with
 * a callback that starts playback, and registers this activity for progress, prepared and size
 * callbacks. It also wires the texture, seek bar and play/pause button to the player. Player
 * callbacks then drive the UI: progress moves the seek bar, preparation sets its range, fades out
 * the placeholder and slides the controls in, and size changes reshape the surface container.
 * Lifecycle methods resume and pause the player, and onDestroy stops it and gives up audio focus.
 */
package com.ralvevex.app1771.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.MainApplication;
import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.base.BaseActivity;
import com.ralvevex.app1771.util.AudioFocusHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.video.ExoPlaySeekBarChangeListener;
import com.ralvevex.app1771.video.ExoVideoPlayer;
import com.ralvevex.app1771.view.AspectRatioFrameLayout;
import com.ralvevex.app1771.view.SeekBarUtils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.concurrent.atomic.AtomicBoolean;

public class FullscreenVideoPlayerActivity extends BaseActivity implements ExoVideoPlayer.OnProgressChangeListener,
        ExoVideoPlayer.OnPreparedListener, ExoVideoPlayer.OnVideoPlayerSizeChangeListener, TextureView.SurfaceTextureListener {

    private static final String TAG = FullscreenVideoPlayerActivity.class.getSimpleName();

    private static final String VIDEO_NAME_EXTRA = "VIDEO_NAME_EXTRA";
    private static final String VIDEO_THUMB_EXTRA = "VIDEO_THUMB_EXTRA";

    @BindView(R.id.progress_bar)
    CircularProgressView mProgressBar;
    @BindView(R.id.placeholder_container)
    FrameLayout mPlaceholderContainer;
    @BindView(R.id.placeholder_image)
    ImageView mPlaceholderImage;

    @BindView(R.id.surface_holder)
    AspectRatioFrameLayout mSurfaceHolder;
    @BindView(R.id.surface)
    TextureView mTexture;
    @BindView(R.id.video_view_controller)
    View mVideoController;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.play_pause)
    View mPlayPause;

    @BindInt(android.R.integer.config_shortAnimTime)
    int mShortAnimationDuration;

    /**
     * Shared with the seek bar listener; while it is true, onProgressChanged leaves the seek bar
     * untouched.
     */
    private final AtomicBoolean mDragFlag = new AtomicBoolean();
    private ExoVideoPlayer mPlayer;
    private final AudioFocusHelper mAudioFocusHelper = new AudioFocusHelper();

    /**
     * Opens the player with a shared-element transition that pairs sharedImage with the
     * transition_name_photo string, so the tapped thumbnail animates into the new screen. The
     * video name and thumbnail travel as extras for onCreate to read back.
     */
    public static void start(Activity activity, ImageView sharedImage, String videoThumbnail, String videoName) {
        Intent intent = new Intent(activity, FullscreenVideoPlayerActivity.class);
        intent.putExtra(VIDEO_NAME_EXTRA, videoName);
        intent.putExtra(VIDEO_THUMB_EXTRA, videoThumbnail);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedImage,
                activity.getString(R.string.transition_name_photo));
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_video_player);
        ButterKnife.bind(this);
        ((MainApplication) getApplication()).getInjector().inject(this);

        Logger.v(TAG, "onCreate");
        // The empty defaults survive only when there is no intent; an extra that was never put
        // yields null from getStringExtra.
        Intent extraIntent = getIntent();
        String videoThumb = "";
        String videoName = "";

        if (extraIntent != null) {
            videoThumb = extraIntent.getStringExtra(VIDEO_THUMB_EXTRA);
            videoName = extraIntent.getStringExtra(VIDEO_NAME_EXTRA);
        }

        getImageDownloader().downloadArtyGeekImage(videoThumb, R.drawable.image_placeholder_black, mPlaceholderImage);

        // Must be created before the audio-focus callback, seek bar listener and texture setup
        // below, since each of them uses mPlayer.
        mPlayer = new ExoVideoPlayer(this);

        // The anonymous Runnable can only capture a final local, hence the copy of videoName.
        final String finalVideoName = videoName;
        mAudioFocusHelper.requestAudioFocus(this, new Runnable() {
            @Override
            public void run() {
                mPlayer.play(finalVideoName);
            }
        });
        mPlayer.addOnProgressChangeListener(this);
        mPlayer.addOnPreparedListener(this);
        mPlayer.addOnVideoPlayerSizeChangeListener(this);

        initProgressBar();
        initPlayPause();
        initSeekBar();
        initTexture();
    }

    private void initProgressBar() {
        mProgressBar.setColor(getBrandColor());
    }

    private void initPlayPause() {
        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
    }

    /**
     * If the TextureView already has its SurfaceTexture, onSurfaceTextureAvailable will not be
     * called for it, so it is handed to the player directly; otherwise the player gets it from
     * that callback later.
     */
    private void initTexture() {
        if (mTexture.getSurfaceTexture() == null) {
            mTexture.setSurfaceTextureListener(this);
        } else {
            mPlayer.setSurfaceTexture(mTexture.getSurfaceTexture());
        }
    }

    private void initSeekBar() {
        SeekBarUtils.applyColor(mSeekBar, getResources().getColor(android.R.color.white));
        mSeekBar.setOnSeekBarChangeListener(new ExoPlaySeekBarChangeListener(mPlayer, mDragFlag));
    }

    /**
     * Playback follows visibility: the player resumes each time the screen comes to the front and
     * pauses in onPause when it leaves.
     */
    @Override
    protected void onResume() {
        super.onResume();
        play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    /**
     * The progress listener is removed before stopping, so the player no longer calls back into
     * this activity with progress updates.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayer.removeOnProgressChangeListener(this);
        mPlayer.stop();
        mAudioFocusHelper.abandonAudioFocus(this);
    }

    /**
     * Skipped while mDragFlag is set, so player updates cannot overwrite the bar while the seek
     * bar listener holds the flag.
     */
    @Override
    public void onProgressChanged(int progress) {
        if (!mDragFlag.get()) {
            mSeekBar.setProgress(progress);
        }
    }

    /**
     * Sets the seek bar range to the player's duration, then swaps the placeholder for the video
     * and reveals the controls.
     */
    @Override
    public void onPrepared() {
        mSeekBar.setMax(mPlayer.getDuration());
        hidePlaceholder();
        slideUpVideoController();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // The ratio is displayed width over height, with pixelWidthHeightRatio correcting
        // non-square pixels: 1920x1080 at 1.0 gives about 1.78, and 1440x1080 at 1.333 also gives
        // about 1.78. A height of 0 falls back to 1 instead of dividing by zero.
        mSurfaceHolder.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mPlayer.setSurfaceTexture(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // do nothing
    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself after this
     * callback.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // do nothing
    }

    /**
     * The button background shows the action a click would take next, so it becomes the pause icon
     * once playback resumes; the click handler chooses play or pause from isPlaying().
     */
    private void play() {
        Logger.v(TAG, "play");
        mPlayer.resume();
        mPlayPause.setBackgroundResource(R.drawable.ic_pause_white_24dp);
    }

    private void pause() {
        Logger.v(TAG, "pause");
        mPlayer.pause();
        mPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_white_24dp);
    }

    /**
     * Fades the placeholder to transparent, then sets it GONE at the end so it no longer takes
     * layout space or touches.
     */
    private void hidePlaceholder() {
        Logger.v(TAG, "hidePlaceholder");
        mPlaceholderContainer.animate()
                .alpha(0)
                .setDuration(mShortAnimationDuration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mPlaceholderContainer.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The visibility check runs the reveal only while the controller is hidden, so later prepared
     * callbacks do not replay it. The post defers the height read until after a layout pass, since
     * a view just made visible may still report a height of 0; the controller then starts shifted
     * down by its own height and animates back to 0.
     */
    private void slideUpVideoController() {
        if (mVideoController.getVisibility() != View.VISIBLE) {
            mVideoController.setVisibility(View.VISIBLE);
            mVideoController.post(new Runnable() {
                @Override
                public void run() {
                    mVideoController.setTranslationY(mVideoController.getHeight());
                    mVideoController.animate().translationY(0);
                }
            });
        }
    }

}
