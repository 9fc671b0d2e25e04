/*
 * Pixel helpers: one converts dp to pixels using the display density, and one reads the activity's
 * display width.
 */
package com.ralvevex.app1771.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class MeasureUtils {

    /**
     * Rounds to the nearest pixel: 20dp at density 2.0 gives 40px, at 2.625 gives 53px.
     */
    public static int dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Width of the activity's display in pixels, in the current orientation.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics may leave out system decorations such as the navigation bar, so the width can
        // be smaller than the panel's physical width.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
