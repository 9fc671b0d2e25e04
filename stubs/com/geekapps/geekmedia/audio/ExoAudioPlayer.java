// Stand-in for the geekmedia library's audio player (com.geekapps.geekmedia.audio.ExoAudioPlayer),
// which no registry serves. It plays one audio file or URL at a time by handing on to
// android.media.MediaPlayer. Listeners are called on the main thread: onPrepared once playback
// starts, then onProgressChanged every PROGRESS_INTERVAL_MS, and a last time with the duration
// when the audio ends.
package com.geekapps.geekmedia.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.geekapps.geekmedia.OnPreparedListener;
import com.geekapps.geekmedia.OnProgressChangeListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExoAudioPlayer {

    private static final String TAG = ExoAudioPlayer.class.getSimpleName();
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnPreparedListener> mOnPreparedListeners = new ArrayList<>();
    private final List<OnProgressChangeListener> mOnProgressChangeListeners = new ArrayList<>();

    private MediaPlayer mMediaPlayer;
    private boolean mIsPrepared;

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mIsPrepared) {
                notifyProgress(mMediaPlayer.getCurrentPosition());
                mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private ExoAudioPlayer(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ExoAudioPlayer from(Context context) {
        return new ExoAudioPlayer(context);
    }

    public void addOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListeners.add(listener);
    }

    public void addOnProgressChangeListener(OnProgressChangeListener listener) {
        mOnProgressChangeListeners.add(listener);
    }

    /** Stops what plays now and starts the given file path or URL once it is prepared. */
    public void play(String source) {
        stop();
        final MediaPlayer mediaPlayer = new MediaPlayer();
        mMediaPlayer = mediaPlayer;
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mMediaPlayer) {
                    return;
                }
                mIsPrepared = true;
                mp.start();
                for (OnPreparedListener listener : new ArrayList<>(mOnPreparedListeners)) {
                    listener.onPrepared();
                }
                mHandler.postDelayed(mProgressRunnable, PROGRESS_INTERVAL_MS);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != mMediaPlayer) {
                    return;
                }
                mHandler.removeCallbacks(mProgressRunnable);
                notifyProgress(getDuration());
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.w(TAG, "playback error " + what + "/" + extra);
                if (mp == mMediaPlayer) {
                    stop();
                }
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(mContext, Uri.parse(source));
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot play " + source, e);
            stop();
        }
    }

    /** Stops and releases the player; a stopped player reports nothing more. */
    public void stop() {
        mHandler.removeCallbacks(mProgressRunnable);
        MediaPlayer mediaPlayer = mMediaPlayer;
        mMediaPlayer = null;
        mIsPrepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /** Duration in ms of the audio playing now; 0 before it is prepared. */
    public int getDuration() {
        return mMediaPlayer != null && mIsPrepared ? mMediaPlayer.getDuration() : 0;
    }

    private void notifyProgress(int position) {
        for (OnProgressChangeListener listener : new ArrayList<>(mOnProgressChangeListeners)) {
            listener.onProgressChanged(position);
        }
    }
}
