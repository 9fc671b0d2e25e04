/*
 * Lets a caller start and stop media in a row holder without knowing the holder's concrete type.
 */
package com.ralvevex.app1771.recycler.holder.feed;

public interface PlayableViewHolder {

    void play();
    void stop();
}
