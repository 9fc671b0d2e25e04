/*
 * Wraps one android.media.MediaPlayer at a time behind an ExoPlayer-style interface. play() frees
 * any previous player, sets up a new one with the stored looping, volume and surface, and prepares
 * it asynchronously; MediaPlayer callbacks move the state field and fan out to four listener
 * lists. While playing, an ExoPlayerProgressObserverThread reads the position through mExoPlayer
 * and reports it through mProgressDispatcher, and every path that pauses, ends or releases stops
 * that thread first. The TextureView callbacks keep the output Surface current.
 */
package com.ralvevex.app1771.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer.ExoPlayer;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.ServerUrlBuilder;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one video on a TextureView's surface. It keeps the ExoPlayer v1 model: play(name) loads
 * and prepares the video with "play when ready" set, pause()/resume() only flip that flag, and
 * playback starts as soon as the video is prepared and the flag is set. The decoding is handed on
 * to android.media.MediaPlayer.
 * <p>
 * Playback states reported to OnPlayerStateChangeListener are ExoPlayer v1's: 1 idle,
 * 2 preparing, 4 ready, 5 ended.
 */
public class ExoVideoPlayer implements TextureView.SurfaceTextureListener {

    private static final String TAG = ExoVideoPlayer.class.getSimpleName();

    private static final int STATE_IDLE = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_READY = 4;
    private static final int STATE_ENDED = 5;

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(int currentPosition);
    }

    public interface OnVideoPlayerSizeChangeListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    public interface OnPlayerStateChangeListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }

    /**
     * Application context, so a held player does not keep an activity alive; it is used to open
     * URI data sources.
     */
    private final Context mContext;
    /**
     * Copy-on-write lists let a listener add or remove listeners during a callback, and let the
     * dispatcher handed to the observer thread iterate while the lists change.
     */
    private final List<OnPreparedListener> mPreparedListeners = new CopyOnWriteArrayList<>();
    private final List<OnProgressChangeListener> mProgressListeners = new CopyOnWriteArrayList<>();
    private final List<OnVideoPlayerSizeChangeListener> mSizeListeners = new CopyOnWriteArrayList<>();
    private final List<OnPlayerStateChangeListener> mStateListeners = new CopyOnWriteArrayList<>();

    /**
     * The ExoPlayer view of the MediaPlayer, polled by the progress observer thread.
     */
    private final ExoPlayer mExoPlayer = new ExoPlayer() {
        @Override
        public boolean getPlayWhenReady() {
            return mPlayWhenReady;
        }

        @Override
        public long getCurrentPosition() {
            // The field is read once into a local because release can null it between the check
            // and the call; while idle or preparing the position is reported as 0.
            MediaPlayer player = mMediaPlayer;
            return player != null && mState != STATE_PREPARING && mState != STATE_IDLE
                    ? player.getCurrentPosition() : 0;
        }
    };

    /**
     * Hands the observer thread's ticks on to every progress listener.
     */
    private final OnProgressChangeListener mProgressDispatcher = new OnProgressChangeListener() {
        @Override
        public void onProgressChanged(int currentPosition) {
            for (OnProgressChangeListener listener : mProgressListeners) {
                listener.onProgressChanged(currentPosition);
            }
        }
    };

    /**
     * The current player; callbacks compare against it to ignore events from a player that play()
     * or releasePlayer() has already replaced.
     */
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private ExoPlayerProgressObserverThread mProgressThread;
    /**
     * Volatile because mExoPlayer reads both fields on behalf of the observer thread.
     */
    private volatile boolean mPlayWhenReady;
    private volatile int mState = STATE_IDLE;
    private boolean mLooping;
    private boolean mMuted;

    public ExoVideoPlayer(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Loads the video and starts it once prepared. The name is a server video name (turned into
     * its uploads URL), a full URL or an absolute local path.
     */
    public void play(String name) {
        Logger.v(TAG, "play, " + name);
        // Only one MediaPlayer lives at a time; the previous one and its progress thread are freed
        // before the new one is built.
        releasePlayer();
        mPlayWhenReady = true;

        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setLooping(mLooping);
        applyVolume();
        if (mSurface != null) {
            player.setSurface(mSurface);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mMediaPlayer) return;
                onPlayerPrepared();
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (mp != mMediaPlayer) return;
                notifyVideoSize(width, height);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != mMediaPlayer) return;
                onPlayerCompleted();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.v(TAG, "onError, what " + what + ", extra " + extra);
                if (mp == mMediaPlayer) {
                    releasePlayer();
                    setState(STATE_IDLE);
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener; the player is freed and listeners see idle.
                return true;
            }
        });

        try {
            String source = sourceOf(name);
            // An absolute path is opened as a file, and anything else, a content or network URI,
            // is parsed and opened through the context; "/storage/clip.mp4" is a file, while
            // "clip.mp4" first becomes a server URL.
            if (source.startsWith("/")) {
                player.setDataSource(source);
            } else {
                player.setDataSource(mContext, Uri.parse(source));
            }
            setState(STATE_PREPARING);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A null name fails in sourceOf with a NullPointerException and also lands here,
            // leaving the player idle with nothing held.
            Logger.v(TAG, "play, cannot open " + name + ": " + e);
            releasePlayer();
            setState(STATE_IDLE);
        }
    }

    public void pause() {
        mPlayWhenReady = false;
        // The thread stops first so no more ticks arrive; the MediaPlayer is paused only while it
        // is really playing, and listeners always get the cleared flag even when the state number
        // is unchanged.
        stopProgressThread();
        if (mMediaPlayer != null && mState == STATE_READY && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        notifyState();
    }

    /**
     * Plays on from the current position (from the start after the end). Before preparation it
     * only asks for playback to start when prepared; after stop() it does nothing.
     */
    public void resume() {
        mPlayWhenReady = true;
        // Only a live player in READY or ENDED can start now; while preparing, the raised flag
        // makes onPlayerPrepared start playback, and after stop(), with no player, listeners are
        // only told.
        if (mMediaPlayer != null && (mState == STATE_READY || mState == STATE_ENDED)) {
            startPlayback();
        } else {
            notifyState();
        }
    }

    /**
     * Ends playback and frees the MediaPlayer; the next play(name) loads again.
     */
    public void stop() {
        mPlayWhenReady = false;
        releasePlayer();
        setState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return mPlayWhenReady && mState == STATE_READY;
    }

    /**
     * True once the loaded video is prepared, until stop().
     */
    public boolean isReady() {
        // ENDED counts as ready because the player still holds the prepared video and can seek or
        // restart.
        return mMediaPlayer != null && (mState == STATE_READY || mState == STATE_ENDED);
    }

    /**
     * Duration in milliseconds, 0 before preparation.
     */
    public int getDuration() {
        return isReady() ? mMediaPlayer.getDuration() : 0;
    }

    public void seekTo(int position) {
        if (isReady()) {
            mMediaPlayer.seekTo(position);
            // Seeking after the end leaves ENDED: with the flag set, playback restarts at the new
            // position; otherwise the state returns to READY and the video waits.
            if (mState == STATE_ENDED) {
                if (mPlayWhenReady) {
                    startPlayback();
                } else {
                    setState(STATE_READY);
                }
            }
        }
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void mute() {
        mMuted = true;
        applyVolume();
    }

    public void unMute() {
        mMuted = false;
        applyVolume();
    }

    public boolean isMuted() {
        return mMuted;
    }

    /**
     * The video is drawn on this texture from now on (also for a video already playing).
     */
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        Surface old = mSurface;
        // The new surface is attached before the old one is released, so the player never draws
        // into a released surface.
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        if (old != null) {
            old.release();
        }
    }

    public void addOnPreparedListener(OnPreparedListener listener) {
        mPreparedListeners.add(listener);
    }

    public void removeOnPreparedListener(OnPreparedListener listener) {
        mPreparedListeners.remove(listener);
    }

    public void addOnProgressChangeListener(OnProgressChangeListener listener) {
        mProgressListeners.add(listener);
    }

    public void removeOnProgressChangeListener(OnProgressChangeListener listener) {
        mProgressListeners.remove(listener);
    }

    public void addOnVideoPlayerSizeChangeListener(OnVideoPlayerSizeChangeListener listener) {
        mSizeListeners.add(listener);
    }

    public void removeOnVideoPlayerSizeChangeListener(OnVideoPlayerSizeChangeListener listener) {
        mSizeListeners.remove(listener);
    }

    public void addOnPlayerStateChangeListener(OnPlayerStateChangeListener listener) {
        mStateListeners.add(listener);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        setSurfaceTexture(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // the video is scaled to the surface by the TextureView
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The player is detached before the surface is released; returning true lets the
        // TextureView release its SurfaceTexture, and a later onSurfaceTextureAvailable attaches a
        // fresh surface.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // nothing to do per frame
    }

    private void onPlayerPrepared() {
        Logger.v(TAG, "onPrepared");
        // Set directly rather than through setState, so listeners get a single state report, from
        // startPlayback or notifyState below.
        mState = STATE_READY;
        // Size listeners hear the prepared dimensions before prepared listeners run.
        notifyVideoSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
        for (OnPreparedListener listener : mPreparedListeners) {
            listener.onPrepared();
        }
        // A prepared listener may call stop() or pause(), so the flag and the player are checked
        // again before starting.
        if (mPlayWhenReady && mMediaPlayer != null) {
            startPlayback();
        } else {
            notifyState();
        }
    }

    private void onPlayerCompleted() {
        Logger.v(TAG, "onCompletion");
        // Ticks stop before one final report carries the full duration, so the last position
        // listeners see equals the duration, such as 30000 for a 30 second clip.
        stopProgressThread();
        int duration = mMediaPlayer.getDuration();
        mProgressDispatcher.onProgressChanged(duration);
        setState(STATE_ENDED);
    }

    private void startPlayback() {
        mMediaPlayer.start();
        mState = STATE_READY;
        startProgressThread();
        notifyState();
    }

    private void startProgressThread() {
        // Any previous thread is interrupted first, so only one observer polls at a time.
        stopProgressThread();
        mProgressThread = new ExoPlayerProgressObserverThread(mExoPlayer, mProgressDispatcher);
        mProgressThread.start();
    }

    private void stopProgressThread() {
        if (mProgressThread != null) {
            mProgressThread.interrupt();
            mProgressThread = null;
        }
    }

    private void releasePlayer() {
        stopProgressThread();
        if (mMediaPlayer != null) {
            // The field is cleared before reset and release, so any late callback from this player
            // fails the current-player check.
            MediaPlayer player = mMediaPlayer;
            mMediaPlayer = null;
            player.reset();
            player.release();
        }
    }

    private void applyVolume() {
        if (mMediaPlayer != null) {
            float volume = mMuted ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    private void setState(int state) {
        mState = state;
        notifyState();
    }

    private void notifyState() {
        for (OnPlayerStateChangeListener listener : mStateListeners) {
            listener.onPlayerStateChanged(mPlayWhenReady, mState);
        }
    }

    private void notifyVideoSize(int width, int height) {
        // MediaPlayer can report 0 by 0 when the size is unknown or there is no video track;
        // rotation and pixel ratio are always passed as 0 and 1.
        if (width == 0 || height == 0) return;
        for (OnVideoPlayerSizeChangeListener listener : mSizeListeners) {
            listener.onVideoSizeChanged(width, height, 0, 1f);
        }
    }

    private static String sourceOf(String name) {
        // A leading "/" means a local file and "://" any URI scheme; only bare names are sent to
        // ServerUrlBuilder.
        if (name.startsWith("/") || name.contains("://")) {
            return name;
        }
        return ServerUrlBuilder.videoUrl(name);
    }
}
