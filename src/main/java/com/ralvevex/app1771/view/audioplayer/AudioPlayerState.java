/*
 * Playback states tracked by the audio view: idle, playing or paused.
 */
package com.ralvevex.app1771.view.audioplayer;

public enum AudioPlayerState {
    NONE,
    PLAY,
    PAUSE
}
