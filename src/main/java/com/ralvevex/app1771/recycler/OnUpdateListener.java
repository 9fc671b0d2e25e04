/*
 * Declares a callback with no arguments and no result, run when the implementer is notified.
 */
package com.ralvevex.app1771.recycler;

public interface OnUpdateListener {
    void update();
}
