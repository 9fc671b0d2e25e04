/*
 * A video player view built around an ExoVideoPlayer that it creates itself. It switches between a
 * preview image, a preloader overlay and the video surface. play attaches the player to the
 * TextureView surface, either at once or through the surface listener. The player's callbacks then
 * drive the UI: prepared reveals the video and sets the seek bar range, progress moves the bar,
 * size changes set the aspect ratio, and state 5 stops playback and shows the repeat button. Taps
 * pause the video or resume and repeat it, with short fade and scale animations for the overlays.
 */
package com.ralvevex.app1771.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.util.ColorFilterHelper;
import com.ralvevex.app1771.video.ExoVideoPlayer;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class ExoVideoView extends FrameLayout implements ExoVideoPlayer.OnProgressChangeListener, ExoVideoPlayer.OnPreparedListener,
        ExoVideoPlayer.OnVideoPlayerSizeChangeListener, ExoVideoPlayer.OnPlayerStateChangeListener {

    /**
     * One player per view, created in init. The view is registered as all four of its listener
     * types.
     */
    private ExoVideoPlayer mVideoPlayer;

    private ImageView mPreview;
    private AspectRatioFrameLayout mVideoHolder;
    private TextureView mVideoView;
    private View mOverlay;
    private View mPlay;
    private View mRepeat;

    private CircularProgressView mPreloader;
    private View mPreloaderOverlay;
    private SeekBar mProgress;
    private ImageView mMute;

    private String mVideoName;

    public ExoVideoView(Context context) {
        super(context);
        init();
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public ExoVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View holder = inflate(getContext(), R.layout.content_exo_video_view, this);
        // Fills the area outside the aspect-ratio holder with black.
        setBackgroundColor(getResources().getColor(android.R.color.black));
        mVideoPlayer = new ExoVideoPlayer(getContext());

        mVideoHolder = (AspectRatioFrameLayout) holder.findViewById(R.id.video_holder);
        mPreview = (ImageView) holder.findViewById(R.id.preview);

        mPreloaderOverlay = holder.findViewById(R.id.preloader_overlay);
        mPreloader = (CircularProgressView) holder.findViewById(R.id.preloader);
        mProgress = (SeekBar) holder.findViewById(R.id.progress_bar);
        // Removing the SeekBar's default padding lets its track span the full width of the view.
        mProgress.setPadding(0, 0, 0, 0);

        mPlay = holder.findViewById(R.id.play);
        mPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOverlay();
                resume();
            }
        });

        mRepeat = holder.findViewById(R.id.repeat);
        mRepeat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOverlay();
                repeat();
            }
        });

        mMute = (ImageView) holder.findViewById(R.id.mute_button);
        mMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMute(!mVideoPlayer.isMuted());
            }
        });

        mOverlay = holder.findViewById(R.id.overlay);
        mVideoView = (TextureView) holder.findViewById(R.id.video);
        // Tapping the video pauses it and brings up the play button over the dimming overlay.
        mVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlayOverlay();
                mVideoPlayer.pause();
            }
        });

        // The view starts in the preview state until play is called.
        showPreview();

        mVideoPlayer.addOnPlayerStateChangeListener(this);
        mVideoPlayer.addOnPreparedListener(this);
        mVideoPlayer.addOnProgressChangeListener(this);
        mVideoPlayer.addOnVideoPlayerSizeChangeListener(this);
    }

    private static final String VIDEO_NAME_STATE = "VIDEO_NAME_STATE";

    /**
     * The icon is set first and then the player is told. The mute button toggles based on the
     * player's isMuted state, not on a field kept here.
     */
    private void setMute(boolean toMute) {
        if (toMute) {
            mMute.setImageResource(R.drawable.ic_mute);
            mVideoPlayer.mute();
        } else {
            mMute.setImageResource(R.drawable.ic_unmute);
            mVideoPlayer.unMute();
        }
    }

    public AspectRatioFrameLayout videoHolder() {
        return mVideoHolder;
    }

    /**
     * The state once the video is prepared: the holder and seek bar are shown, and the preloader
     * and preview are removed.
     */
    public void showVideo() {
        mVideoHolder.setVisibility(VISIBLE);
        mProgress.setVisibility(VISIBLE);
        mPreloaderOverlay.setVisibility(GONE);
        mPreview.setVisibility(GONE);
    }

    /**
     * The preview stays visible under the preloader, while the TextureView stays GONE until
     * onPrepared shows it.
     */
    public void showPreloader() {
        mPreloaderOverlay.setVisibility(VISIBLE);
        mPreview.setVisibility(VISIBLE);
        mVideoHolder.setVisibility(VISIBLE);
        mVideoView.setVisibility(GONE);
        mProgress.setVisibility(GONE);
    }

    /**
     * Hides only the preloader and video holder. The seek bar's visibility is left as it was.
     */
    public void showPreview() {
        mPreview.setVisibility(VISIBLE);
        mPreloaderOverlay.setVisibility(GONE);
        mVideoHolder.setVisibility(GONE);
    }

    public void setBrandColor(int color) {
        mPreloader.setColor(color);
        customizeSeekBar(mProgress, color);
    }

    public TextureView videoView() {
        return mVideoView;
    }

    public SeekBar progressBar() {
        return mProgress;
    }

    public ImageView preview() {
        return mPreview;
    }

    /**
     * Remembers the name so that resume and repeat can start it again. If the TextureView has no
     * surface yet, the player is set as its SurfaceTextureListener so it gets the surface once one
     * is created. Otherwise the existing surface is handed over directly.
     */
    public void play(String name) {
        mVideoName = name;
        hideOverlay();
        showPreloader();
        mVideoPlayer.play(name);
        if (mVideoView.getSurfaceTexture() == null) {
            mVideoView.setSurfaceTextureListener(mVideoPlayer);
        } else {
            mVideoPlayer.setSurfaceTexture(mVideoView.getSurfaceTexture());
        }
    }

    /**
     * If the player is not ready, playback restarts from the stored name instead of resuming.
     */
    public void resume() {
        if (mVideoPlayer.isReady()) {
            mVideoPlayer.resume();
        } else {
            play(mVideoName);
        }
    }

    public void repeat() {
        play(mVideoName);
    }

    public void stop() {
        mVideoPlayer.stop();
    }

    /**
     * Assumes the progress drawable is a LayerDrawable. Only its android.R.id.progress layer is
     * tinted, so the track background keeps its own color.
     */
    private static void customizeSeekBar(SeekBar progressBar, int color) {
        Drawable progressDrawable = ((LayerDrawable) progressBar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress);
        ColorFilterHelper.colorifyDrawable(progressDrawable, color);
    }

    @Override
    public void onProgressChanged(int currentPosition) {
        // showProgress only slides the bar in and does not change its visibility. Here it runs
        // while the bar is not VISIBLE, before the position is set.
        if (mProgress.getVisibility() != VISIBLE) {
            showProgress();
        }

        mProgress.setProgress(currentPosition);
    }

    /**
     * Shows the video, and slides the seek bar back in if an earlier hideProgress moved it off its
     * place. The bar's maximum is then set to the player's duration, so progress values are
     * positions on that same scale.
     */
    @Override
    public void onPrepared() {
        showVideo();
        if (mProgress.getTranslationY() != 0) {
            showProgress();
        }
        mVideoView.setVisibility(VISIBLE);
        mProgress.setMax(mVideoPlayer.getDuration());
    }

    @Override
    public void onVideoSizeChanged(int videoW, int videoH, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Width is scaled by the pixel aspect ratio. For example, 1920x1080 with a ratio of 1.0
        // gives 1.777…, and a height of 0 falls back to 1 so nothing is divided by zero.
        float aspectRatio = videoH == 0 ? 1 : (videoW * pixelWidthHeightRatio) / videoH;
        mVideoHolder.setAspectRatio(aspectRatio);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // State 5 is the only playback state handled here. It stops the player, slides the seek
        // bar away and offers the repeat button.
        if (playbackState == 5) {
            mVideoPlayer.stop();
            hideProgress();
            showRepeatOverlay();
        }
    }

    /**
     * The bar starts one height below its place and slides up to 0 over 150 ms.
     */
    private void showProgress() {
        mProgress.animate()
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        mProgress.setTranslationY(mProgress.getHeight());
                    }
                })
                .translationY(0)
                .setDuration(150);
    }

    /**
     * The reverse of showProgress: the bar slides from 0 to one height down over 150 ms. The
     * target is read from getHeight when the animation is set up.
     */
    private void hideProgress() {
        mProgress.animate()
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        mProgress.setTranslationY(0);
                    }
                })
                .translationY(mProgress.getHeight())
                .setDuration(150);
    }

    private void showPlayOverlay() {
        animateAlphaIn(mOverlay);
        animateScaleAlphaIn(mPlay);
    }

    private void showRepeatOverlay() {
        animateAlphaIn(mOverlay);
        animateScaleAlphaIn(mRepeat);
    }

    /**
     * The play and repeat buttons are animated out only if they are currently visible, so a hidden
     * button is not flashed back in by the scale-out start action.
     */
    private void hideOverlay() {
        animateAlphaOut(mOverlay);
        if (mPlay.getVisibility() == VISIBLE) {
            animateScaleAlphaOut(mPlay);
        }

        if (mRepeat.getVisibility() == VISIBLE) {
            animateScaleAlphaOut(mRepeat);
        }
    }

    /**
     * The view is made visible at alpha 0 when the animation starts, then fades in with the
     * animator's default duration.
     */
    private static void animateAlphaIn(final View view) {
        view.animate()
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(VISIBLE);
                        view.setAlpha(0);
                    }
                })
                .alpha(1);
    }

    /**
     * Visibility is set to GONE only at the end, so the view stays visible during the fade and
     * then stops taking clicks.
     */
    private static void animateAlphaOut(final View view) {
        view.animate()
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(VISIBLE);
                        view.setAlpha(1);
                    }
                })
                .alpha(0)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(GONE);
                    }
                });
    }

    /**
     * The view pops in from double size to normal size while fading in over 150 ms.
     */
    private static void animateScaleAlphaIn(final View view) {
        view.animate()
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(VISIBLE);
                        view.setAlpha(0);
                        view.setScaleX(2);
                        view.setScaleY(2);
                    }
                })
                .alpha(1)
                .scaleX(1)
                .scaleY(1)
                .setDuration(150);
    }

    /**
     * The reverse of animateScaleAlphaIn: the view grows to double size while fading out, then is
     * set to GONE.
     */
    private static void animateScaleAlphaOut(final View view) {
        view.animate()
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setAlpha(1);
                        view.setScaleX(1);
                        view.setScaleY(1);
                    }
                })
                .alpha(0)
                .scaleX(2)
                .scaleY(2)
                .setDuration(150)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(GONE);
                    }
                });
    }
}
