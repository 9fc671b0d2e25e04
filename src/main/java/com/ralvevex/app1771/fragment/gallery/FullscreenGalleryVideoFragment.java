/*
 * Shows one gallery video full screen. A placeholder image appears first, then a looping
 * ExoVideoPlayer plays the file into a TextureView; a new player is built on every resume and
 * started through the audio-focus helper. The player calls back into this fragment with progress,
 * preparation and video size, and the fragment moves the seek bar, fades out the placeholder,
 * slides in the control bar and adjusts the aspect ratio. Whether the video was playing is kept
 * across pause and resume in mShouldPlay, and play() and pause() can record that choice before any
 * player exists. The seek bar listener and the progress callback share mDragFlag.
 */
package com.ralvevex.app1771.fragment.gallery;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.base.BaseContract;
import com.ralvevex.app1771.model.file.GeekFile;
import com.ralvevex.app1771.util.AudioFocusHelper;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.video.ExoPlaySeekBarChangeListener;
import com.ralvevex.app1771.video.ExoVideoPlayer;
import com.ralvevex.app1771.view.AspectRatioFrameLayout;
import com.ralvevex.app1771.view.SeekBarUtils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.concurrent.atomic.AtomicBoolean;

public class FullscreenGalleryVideoFragment extends Fragment implements ExoVideoPlayer.OnProgressChangeListener,
                                                                        ExoVideoPlayer.OnPreparedListener,
                                                                        ExoVideoPlayer.OnVideoPlayerSizeChangeListener,
                                                                        TextureView.SurfaceTextureListener {

    public static final String TAG = FullscreenGalleryVideoFragment.class.getName();

    /**
     * Key under which newInstance stores the file and onCreate reads it back.
     */
    private final static String ARTYGEEK_FILE_EXTRA = "ARTYGEEK_FILE_EXTRA";

    @BindView(R.id.placeholder_container) FrameLayout mPlaceholderContainer;
    @BindView(R.id.placeholder_image) ImageView mPlaceholderImage;
    @BindView(R.id.progress_bar) CircularProgressView mProgressBar;
    @BindView(R.id.surface_holder) AspectRatioFrameLayout mSurfaceHolder;
    @BindView(R.id.surface) TextureView mTexture;
    @BindView(R.id.video_view_controller) View mVideoController;
    @BindView(R.id.seek_bar) SeekBar mSeekBar;
    @BindView(R.id.play_pause) View mPlayPause;

    /**
     * Length of the placeholder fade, taken from the platform's short animation time.
     */
    @BindInt(android.R.integer.config_shortAnimTime) int mShortAnimationDuration;

    private GeekFile mFile;
    private BaseContract mBaseContract;
    /**
     * Replaced with a new instance on every onResume, and null until the first resume.
     */
    private ExoVideoPlayer mPlayer;
    /**
     * Whether playback should run after the next resume. onPause sets it from the player's state,
     * and play() or pause() set it while no player exists. It starts false, so the first resume
     * leaves the video paused.
     */
    private boolean mShouldPlay;
    private AudioFocusHelper mAudioFocusHelper = new AudioFocusHelper();
    /**
     * Shared with the seek bar listener. While it is true, onProgressChanged leaves the seek bar
     * untouched.
     */
    private final AtomicBoolean mDragFlag = new AtomicBoolean();

    /**
     * The file travels as a Serializable argument, so a fragment recreated by the framework still
     * gets it in onCreate.
     */
    public static FullscreenGalleryVideoFragment newInstance(GeekFile file) {
        FullscreenGalleryVideoFragment result = new FullscreenGalleryVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARTYGEEK_FILE_EXTRA, file);
        result.setArguments(args);
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.v(TAG, "onCreate");

        Bundle args = getArguments();
        if (args != null) {
            mFile = (GeekFile) args.getSerializable(ARTYGEEK_FILE_EXTRA);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Logger.v(TAG, "onAttach");

        // The contract supplies the image downloader and brand color that onViewCreated and
        // initProgressBar use, so those need this attach to have run first.
        mBaseContract = CastHelper.castActivity(activity, BaseContract.class);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_fullscreen_video, container, false);
    }

    @Override
    public void onViewCreated(View fragmentView, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onViewCreated");

        ButterKnife.bind(this, fragmentView);

        // Needs mFile to be non-null, which holds when the fragment was made through newInstance.
        mBaseContract.getImageDownloader().downloadArtyGeekImage(mFile.imageName(),
                R.drawable.image_placeholder_black,
                mPlaceholderImage);

        initProgressBar();
        initPlayPause();
    }

    private void initProgressBar() {
        mProgressBar.setColor(mBaseContract.getBrandColor());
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

    private void initTexture() {
        // When the TextureView still holds a surface from before, it goes straight to the new
        // player. Otherwise the player gets it later in onSurfaceTextureAvailable.
        if (mTexture.getSurfaceTexture() == null) {
            mTexture.setSurfaceTextureListener(this);
        } else {
            mPlayer.setSurfaceTexture(mTexture.getSurfaceTexture());
        }
    }

    private void initSeekBar() {
        @ColorInt int white = getResources().getColor(android.R.color.white);
        SeekBarUtils.applyColor(mSeekBar, white);

        // The listener gets the player that exists at this moment, so initSeekBar must run after
        // onResume creates mPlayer.
        mSeekBar.setOnSeekBarChangeListener(new ExoPlaySeekBarChangeListener(mPlayer, mDragFlag));
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.v(TAG, "onResume, shouldPlay " + mShouldPlay);

        mPlayer = new ExoVideoPlayer(getContext());
        mPlayer.setLooping(true);
        mSurfaceHolder.setAspectRatio(mFile.mediaSize().aspectRatio());

        // The play call sits inside the callback, so the file is only handed to the player when
        // the helper runs it.
        mAudioFocusHelper.requestAudioFocus(getContext(), new Runnable() {
            @Override
            public void run() {
                mPlayer.play(mFile.videoName());
            }
        });
        // Unless the video was playing at the last pause, or play() was called while no player
        // existed, the new player is paused and the button shows the play icon.
        if (!mShouldPlay) pause();

        mPlayer.addOnProgressChangeListener(this);
        mPlayer.addOnPreparedListener(this);
        mPlayer.addOnVideoPlayerSizeChangeListener(this);

        initSeekBar();
        initTexture();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Read before stop(), so it records the state the user left the video in.
        mShouldPlay = (mPlayer != null) && mPlayer.isPlaying();
        Logger.v(TAG, "onPause, shouldPlay " + mShouldPlay);

        if (mPlayer != null) {
            // The listeners are removed so the stopped player no longer calls back into this
            // fragment.
            mPlayer.stop();
            mPlayer.removeOnProgressChangeListener(this);
            mPlayer.removeOnPreparedListener(this);
            mPlayer.removeOnVideoPlayerSizeChangeListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        mPlayer.removeOnProgressChangeListener(this);
        mPlayer.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Logger.v(TAG, "onDestroyView");

        // Audio focus is requested on every resume but released only here, when the view goes
        // away.
        mAudioFocusHelper.abandonAudioFocus(getContext());
    }

    @Override
    public void onProgressChanged(int progress) {
        // Uses the same units as getDuration, which onPrepared set as the bar's maximum.
        if (!mDragFlag.get()) mSeekBar.setProgress(progress);
    }

    @Override
    public void onPrepared() {
        // With the maximum equal to the duration, progress values map straight onto the bar.
        mSeekBar.setMax(mPlayer.getDuration());
        hidePlaceholder();
        slideUpVideoController();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Applies only when the file's stored media size is invalid. The ratio is width times
        // pixel ratio over height, so 1920x1080 at 1.0 gives about 1.78. A height of 0 falls back
        // to 1, which avoids a division by zero.
        if (!mFile.mediaSize().isValid()) mSurfaceHolder.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mPlayer.setSurfaceTexture(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { /* do nothing */ }

    /**
     * Returning true lets the TextureView release the surface itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) { return true; }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) { /* do nothing */ }

    public void play() {
        Logger.v(TAG, "play");

        // With no player yet, only the choice is kept, and onResume applies it.
        if (mPlayer != null) {
            mPlayer.resume();
            mPlayPause.setBackgroundResource(R.drawable.ic_pause_white_24dp);
        } else mShouldPlay = true;
    }

    public void pause() {
        Logger.v(TAG, "pause");

        if (mPlayer != null) {
            mPlayer.pause();
            mPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_white_24dp);
        } else mShouldPlay = false;
    }

    private void hidePlaceholder() {
        Logger.v(TAG, "hidePlaceholder");

        // The placeholder fades to transparent and is then set to GONE, so it no longer takes
        // layout space or touches.
        mPlaceholderContainer
                .animate()
                .alpha(0f)
                .setDuration(mShortAnimationDuration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mPlaceholderContainer.setVisibility(View.GONE);
                    }
                });
    }

    private void slideUpVideoController() {
        // The guard keeps later onPrepared calls from replaying the slide once the controller is
        // visible.
        if (mVideoController.getVisibility() != View.VISIBLE) {
            mVideoController.setVisibility(View.VISIBLE);
            // Posted so the height has been measured after the visibility change. The controller
            // starts one full height below its place and animates up to 0.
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
