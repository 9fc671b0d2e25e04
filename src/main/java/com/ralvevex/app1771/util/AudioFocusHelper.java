/*
 * Requests and releases exclusive music-stream audio focus, using this object as the focus
 * listener. The same helper instance must be used for both calls, because AudioManager matches the
 * abandon request to the listener that was registered.
 */
package com.ralvevex.app1771.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    public void requestAudioFocus(final Context context, final Runnable onFocusGrantedRunnable) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result = am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, 
                AudioManager.AUDIOFOCUS_GAIN);
        // The runnable runs only if focus is granted immediately; a denied or delayed grant skips
        // it with no later retry.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            onFocusGrantedRunnable.run();
        }
    }
    
    public void abandonAudioFocus(final Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(this);
    }

    /**
     * Focus changes after the grant, such as losses to other apps, are received here but cause no
     * action.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        
    }
}
