// Stand-in for the geekmedia library (com.geekapps.geekmedia), which no registry serves: told when a
// player has loaded its media and started playing it.
package com.geekapps.geekmedia;

public interface OnPreparedListener {
    void onPrepared();
}
