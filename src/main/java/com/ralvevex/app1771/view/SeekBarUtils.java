/*
 * Tints a SeekBar's progress layer and thumb with one color and leaves its background layer
 * unchanged. The progress drawable must be a LayerDrawable, or the cast throws.
 */
package com.ralvevex.app1771.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.SeekBar;

import com.ralvevex.app1771.util.ColorFilterHelper;

public final class SeekBarUtils {

    public static void applyColor(SeekBar seekBar, int color) {
        Drawable progressDrawable = ((LayerDrawable) seekBar.getProgressDrawable())
                .findDrawableByLayerId(android.R.id.progress);
        ColorFilterHelper.colorifyDrawable(progressDrawable, color);
        ColorFilterHelper.colorifyDrawable(seekBar.getThumb(), color);
    }

}
