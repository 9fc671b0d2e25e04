// Stands in for ExoPlayer v1 (com.google.android.exoplayer.ExoPlayer), which no registry serves here.
// Only the two members the app calls (from video/ExoPlayerProgressObserverThread) are declared;
// com.ralvevex.app1771.video.ExoVideoPlayer adapts android.media.MediaPlayer to this interface.
package com.google.android.exoplayer;

public interface ExoPlayer {

    /**
     * Whether playback should go on as soon as the player is ready (true while "playing").
     */
    boolean getPlayWhenReady();

    /**
     * The playback position in milliseconds.
     */
    long getCurrentPosition();
}
