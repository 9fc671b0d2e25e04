/*
 * Throttles taps on a single view by toggling its enabled state around a delayed runnable.
 */
package com.ralvevex.app1771.util;

import android.view.View;

/**
 * Guards a view against repeated taps: the view is disabled at once and enabled again after a
 * short delay.
 */
public class MultiplyClickPreventor {

    private static final long CLICK_BLOCK_DURATION_MS = 1000;

    public static void prevent(final View view) {
        // Disabling the view first stops further clicks at once. The runnable sets enabled back to
        // true unconditionally after 1000 ms.
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, CLICK_BLOCK_DURATION_MS);
    }
}
