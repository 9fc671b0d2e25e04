/*
 * Playback commands and timing, in milliseconds, that a player pushes to its view.
 */
package com.ralvevex.app1771.view.audioplayer;

public interface AudioViewController {

    void play();

    void pause();

    void stop();

    void setDuration(int millis);

    void setProgress(int millis);

}
