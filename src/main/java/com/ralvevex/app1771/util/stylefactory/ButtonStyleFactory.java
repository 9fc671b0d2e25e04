/*
 * Turns one brand color into button backgrounds, text colors and a plus icon. Each background is a
 * StateListDrawable of rounded GradientDrawable rectangles made by shape(), one each for the
 * disabled, pressed and default states. Sizes are given in dp and converted to pixels by dp()
 * using the current display density. The bordered and "add" backgrounds share borderedBg and
 * differ only in their resting fill.
 */
package com.ralvevex.app1771.util.stylefactory;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;

/**
 * Builds button backgrounds and colors from the brand color. Each background shows a pressed
 * state (and a grey disabled state) that differs visibly from its normal state.
 */
public class ButtonStyleFactory {

    private static final int STROKE_WIDTH_DP = 1;
    private static final int BORDERED_CORNER_DP = 4;
    private static final int ROUNDED_CORNER_DP = 24;
    private static final int ADD_ICON_SIZE_DP = 16;
    private static final int ADD_ICON_LINE_DP = 2;
    /** Alpha of the brand-colored fill a bordered button gets while pressed, about 25%. */
    private static final int PRESSED_FILL_ALPHA = 0x40;
    private static final int DISABLED_COLOR = Color.LTGRAY;

    /**
     * Transparent with a thin brand-colored outline; pressed, it fills with a light tint of the
     * brand color, so brand-colored text stays readable.
     */
    public static Drawable borderedButtonBg(Resources res, @ColorInt int color) {
        return borderedBg(res, color, Color.TRANSPARENT);
    }

    public static int borderedButtonTextColor(@ColorInt int color) {
        return color;
    }

    /**
     * Filled with the brand color, fully rounded ends; pressed, the fill darkens. Meant for white
     * text.
     */
    public static Drawable filledRoundedButtonBg(Resources res, @ColorInt int color) {
        float radius = dp(res, ROUNDED_CORNER_DP);
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the disabled entry comes
        // first and a disabled button never shows the pressed look; the empty set matches every
        // state and must stay last.
        states.addState(new int[] {-android.R.attr.state_enabled}, shape(res, radius, DISABLED_COLOR, DISABLED_COLOR));
        // Fill and stroke share one color, so the 1dp outline blends into the fill and the shape
        // keeps the same outer size as the bordered styles.
        states.addState(new int[] {android.R.attr.state_pressed}, shape(res, radius, darker(color), darker(color)));
        states.addState(new int[] {}, shape(res, radius, color, color));
        return states;
    }

    /**
     * The "add" button: white with a brand-colored outline, a light brand tint while pressed.
     */
    public static Drawable addButtonBackground(Resources res, @ColorInt int color) {
        return borderedBg(res, color, Color.WHITE);
    }

    public static int addButtonTextColor(@ColorInt int color) {
        return color;
    }

    /**
     * A brand-colored plus sign sized for a compound drawable beside the button text.
     */
    public static Drawable addButtonIcon(Resources res, @ColorInt int color) {
        return new PlusDrawable(color, dp(res, ADD_ICON_SIZE_DP), dp(res, ADD_ICON_LINE_DP));
    }

    private static Drawable borderedBg(Resources res, @ColorInt int color, @ColorInt int normalFill) {
        float radius = dp(res, BORDERED_CORNER_DP);
        // Keeps the color's RGB and replaces its alpha: for 0xFF2196F3 the pressed fill is
        // 0x402196F3.
        int pressedFill = (color & 0x00FFFFFF) | (PRESSED_FILL_ALPHA << 24);
        StateListDrawable states = new StateListDrawable();
        // The disabled state keeps the resting fill and only turns the outline grey.
        states.addState(new int[] {-android.R.attr.state_enabled}, shape(res, radius, normalFill, DISABLED_COLOR));
        states.addState(new int[] {android.R.attr.state_pressed}, shape(res, radius, pressedFill, color));
        states.addState(new int[] {}, shape(res, radius, normalFill, color));
        return states;
    }

    private static GradientDrawable shape(Resources res, float radius, @ColorInt int fill, @ColorInt int stroke) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(radius);
        shape.setColor(fill);
        shape.setStroke(dp(res, STROKE_WIDTH_DP), stroke);
        return shape;
    }

    /**
     * The same hue at 80% brightness.
     */
    private static int darker(@ColorInt int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Index 2 of the HSV array is the value (brightness), so hue and saturation are unchanged
        // and the original alpha is passed back in; a value of 1.0 becomes 0.8.
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    private static int dp(Resources res, int dp) {
        // Rounds to the nearest pixel: 1dp at density 1.5 gives 1.5 + 0.5 = 2 pixels, while 4dp at
        // density 1.5 gives 6.5, truncated to 6.
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }

    /**
     * A plus sign of two crossing lines with rounded ends, drawn in one color.
     */
    private static class PlusDrawable extends Drawable {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mSize;

        PlusDrawable(@ColorInt int color, int size, int lineWidth) {
            mSize = size;
            mPaint.setColor(color);
            mPaint.setStrokeWidth(lineWidth);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            android.graphics.Rect bounds = getBounds();
            // Round caps reach half the stroke width past each end point, so pulling the ends in
            // by that much keeps the whole sign inside the bounds; at 16dp and density 2 the 4px
            // lines start and stop 2px inside each edge.
            float inset = mPaint.getStrokeWidth() / 2;
            float centerX = bounds.exactCenterX();
            float centerY = bounds.exactCenterY();
            canvas.drawLine(bounds.left + inset, centerY, bounds.right - inset, centerY, mPaint);
            canvas.drawLine(centerX, bounds.top + inset, centerX, bounds.bottom - inset, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Only the two lines are painted and the rest of the bounds stays see-through, hence
            // TRANSLUCENT.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
