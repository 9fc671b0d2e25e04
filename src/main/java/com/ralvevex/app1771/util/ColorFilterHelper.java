/*
 * Static color helpers with no state. One recolors a drawable with a color filter, and the other
 * reduces a packed ARGB color to its hue. ToolbarColorizeHelper uses the first for every icon it
 * tints.
 */
package com.ralvevex.app1771.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

public class ColorFilterHelper {

    /**
     * Paints the drawable's opaque pixels in the given color, keeping its shape and alpha. The
     * drawable is mutated first, so other users of the same resource keep their own color. A null
     * drawable (a view without one) is skipped.
     */
    public static void colorifyDrawable(Drawable drawable, @ColorInt int color) {
        if (drawable == null) {
            return;
        }
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * The hue of the color in degrees, 0 to 360, as map marker colors expect. Red gives 0, green
     * 120, blue 240.
     */
    public static float getHueFromRGB(@ColorInt int color) {
        float[] hsv = new float[3];
        // colorToHSV fills hue, saturation and value in that order; only the hue at index 0 is
        // kept.
        Color.colorToHSV(color, hsv);
        return hsv[0];
    }
}
