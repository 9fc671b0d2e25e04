/*
 * Turns SeekBar callbacks into seeks on an ExoVideoPlayer, using an AtomicBoolean shared with the
 * screen that also moves the thumb.
 */
package com.ralvevex.app1771.video;

import android.widget.SeekBar;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lets the user seek the player with a seek bar whose max is the video duration. While the thumb
 * is dragged the shared flag is set, so the screen stops moving the thumb from player progress;
 * the player seeks when the thumb is released.
 */
public class ExoPlaySeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    private final ExoVideoPlayer mPlayer;
    private final AtomicBoolean mDragFlag;

    public ExoPlaySeekBarChangeListener(ExoVideoPlayer player, AtomicBoolean dragFlag) {
        mPlayer = player;
        mDragFlag = dragFlag;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A tap on the track without a drag seeks at once.
        if (fromUser && !mDragFlag.get()) {
            // Progress is passed on as milliseconds; the player ignores seeks until its video is
            // prepared.
            mPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mDragFlag.set(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek is requested before the flag is cleared, so the screen resumes following
        // playback only after the new position has been asked for.
        mPlayer.seekTo(seekBar.getProgress());
        mDragFlag.set(false);
    }
}
