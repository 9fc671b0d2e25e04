/*
 * Changes a view's visibility after a delay, by posting to the view's own message queue.
 */
package com.ralvevex.app1771.util;

import android.view.View;

public class ViewUtils {

    public static void setVisibilityDelayed(final View view, final int visibility, int delayMillis) {
        // A null view is ignored. The posted runnable keeps a reference to the view until it runs.
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                  view.setVisibility(visibility);
                }
            }, delayMillis);
        }
    }

}
