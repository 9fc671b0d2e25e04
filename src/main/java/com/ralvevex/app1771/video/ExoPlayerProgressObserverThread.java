/*
 * Background thread that posts a main-thread task every 50 ms while the player wants to play and
 * the thread isn't interrupted. Each task reports the player's current position to the listener as
 * an int.
 */
package com.ralvevex.app1771.video;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.ExoPlayer;

public class ExoPlayerProgressObserverThread extends Thread {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static final int PERIOD = 50;

    private final ExoPlayer mPlayer;
    private final ExoVideoPlayer.OnProgressChangeListener mListener;

    public ExoPlayerProgressObserverThread(ExoPlayer player, ExoVideoPlayer.OnProgressChangeListener listener) {
        mPlayer = player;
        mListener = listener;
    }

    @Override
    public void run() {
        try {
            // The loop ends once playWhenReady turns false, so resuming playback needs a new
            // thread. An interrupt during the sleep also ends the loop.
            while (!Thread.interrupted() && mPlayer.getPlayWhenReady()) {
                UI_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onProgressChanged((int) mPlayer.getCurrentPosition());
                    }
                });
                Thread.sleep(PERIOD);
            }
        } catch (InterruptedException ignored) {
        }
    }
}
