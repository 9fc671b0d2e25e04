/*
 * Measures like a FrameLayout, then measures a second time with one side cut down so the box
 * matches the target ratio. This only happens when a positive ratio is set and the measured box is
 * off by more than 1%. setAspectRatio stores the ratio and requests a layout, which runs onMeasure
 * again.
 */
package com.ralvevex.app1771.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that shrinks one side so its content keeps the given width / height ratio
 * inside the space it is offered (used around video surfaces).
 */
public class AspectRatioFrameLayout extends FrameLayout {

    /**
     * Differences below this fraction are not worth a second measure pass.
     */
    private static final float MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f;

    private float mAspectRatio;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * width / height; 0 or less measures as a plain FrameLayout.
     */
    public void setAspectRatio(float widthHeightRatio) {
        if (mAspectRatio != widthHeightRatio) {
            mAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mAspectRatio <= 0) {
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // An empty measured side would divide by zero below, so the first measure is kept as
        // final.
        if (width == 0 || height == 0) {
            return;
        }
        float viewAspectRatio = (float) width / height;
        // The value is positive when the target is wider than the box. For a 16:9 target (about
        // 1.778) in a 1000x1000 box it is 0.778, so the height drops to 562. In a 1000x400 box it
        // is about -0.29, so the width drops to 711.
        float aspectDeformation = mAspectRatio / viewAspectRatio - 1;
        if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            return;
        }

        if (aspectDeformation > 0) {
            height = (int) (width / mAspectRatio);
        } else {
            width = (int) (height * mAspectRatio);
        }
        // EXACTLY specs make the children measure against the reduced box, not the offered one.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
