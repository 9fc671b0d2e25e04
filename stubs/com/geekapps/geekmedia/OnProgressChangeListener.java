// Stand-in for the geekmedia library (com.geekapps.geekmedia), which no registry serves: told the
// playing position (ms) while a player plays; at the end it is told the full duration.
package com.geekapps.geekmedia;

public interface OnProgressChangeListener {
    void onProgressChanged(int position);
}
