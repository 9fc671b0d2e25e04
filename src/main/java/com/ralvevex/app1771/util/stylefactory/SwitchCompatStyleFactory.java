/*
 * Builds thumb and track tint lists for a SwitchCompat from one brand color and applies both to
 * the given switch; the two lists share one ordered state table.
 */
package com.ralvevex.app1771.util.stylefactory;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v7.widget.SwitchCompat;

/**
 * Switch colors from the brand color: when on, a brand thumb on a translucent brand track; when
 * off, a light grey thumb on a grey track.
 */
public class SwitchCompatStyleFactory {

    private static final int OFF_THUMB_COLOR = 0xFFECECEC;
    /** Alpha of the track behind the thumb, about 30%, as in the material switch. */
    private static final int TRACK_ALPHA = 0x4D;

    public static void initSwitcher(SwitchCompat switcher, @ColorInt int color) {
        // Rows are matched in order, so disabled wins over checked, and the empty row, which
        // matches anything, is the unchecked fallback.
        int[][] states = new int[][] {
                new int[] {-android.R.attr.state_enabled},
                new int[] {android.R.attr.state_checked},
                new int[] {}
        };
        ColorStateList thumbColors = new ColorStateList(states, new int[] {
                Color.LTGRAY,
                color,
                OFF_THUMB_COLOR
        });
        ColorStateList trackColors = new ColorStateList(states, new int[] {
                withAlpha(Color.LTGRAY, TRACK_ALPHA),
                withAlpha(color, TRACK_ALPHA),
                withAlpha(Color.BLACK, TRACK_ALPHA)
        });
        switcher.setThumbTintList(thumbColors);
        switcher.setTrackTintList(trackColors);
    }

    private static int withAlpha(@ColorInt int color, int alpha) {
        // Replaces the alpha byte and keeps RGB: Color.BLACK, 0xFF000000, with alpha 0x4D gives
        // 0x4D000000.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
