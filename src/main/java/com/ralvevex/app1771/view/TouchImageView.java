/*
 * Displays an image fitted inside the view, with pinch zoom from 1x to 4x and one-finger panning
 * while zoomed. The drawn transform is mBaseMatrix, which fits and centres the drawable, followed
 * by mZoomMatrix, which holds the user's scaling and panning. Every change passes through
 * applyMatrix, which clamps the zoomed image to the view before setting the matrix. displayRect
 * maps the drawable bounds through both matrices into the shared mRect.
 */
package com.ralvevex.app1771.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An ImageView showing its image fitted to the view, which the user can zoom with two fingers
 * and pan with one while zoomed. A parent ViewPager asks canScrollHorizontally,
 * so it keeps its swipe only when the zoomed image already shows its edge in that direction.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mZoomMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Scratch rect. displayRect writes the on-screen image bounds here, and applyMatrix and
     * canScrollHorizontally read them right after.
     */
    private final RectF mRect = new RectF();
    private ScaleGestureDetector mScaleDetector;
    private float mZoom = 1f;
    private float mLastX;
    private float mLastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // MATRIX scale type makes the view draw through setImageMatrix instead of fitting the
        // image itself.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * Back to the whole image fitted to the view.
     */
    public void resetZoom() {
        mZoom = 1f;
        mZoomMatrix.reset();
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // also called from the super constructor, before this class's fields exist
        if (mBaseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A pan needs one finger, no pinch in progress and a zoom above 1. The last point
                // is updated on every move, so a pan that starts later has no jump.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1 && mZoom > 1f) {
                    mZoomMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    applyMatrix();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // a pinch belongs to the image, not to a scrolling parent
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // continue the pan from the finger that stays down
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Positive direction: the image can still move to show more of its right side.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (mZoom <= 1f || !displayRect()) {
            return false;
        }
        // One pixel of slack keeps rounding from holding the parent pager at an edge. With a
        // 1000px view, a right edge at 1000.5 counts as reached.
        return direction > 0 ? mRect.right > getWidth() + 1 : mRect.left < -1;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The zoom is clamped to 1..4 and the factor recomputed from the clamped value. At 3.5x, a
        // factor of 1.5 would give 5.25, so 4 is kept and the factor applied is 4/3.5, about 1.14.
        float zoom = Math.max(1f, Math.min(MAX_ZOOM, mZoom * factor));
        factor = zoom / mZoom;
        mZoom = zoom;
        mZoomMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        mBaseMatrix.reset();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // With no drawable, no view size or no intrinsic size, the base stays identity;
        // onSizeChanged rebuilds it once the view has a size.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mBaseMatrix.setRectToRect(mRect, new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        // A new base restarts from unzoomed, since the old zoom was made for the old fit.
        resetZoom();
    }

    /**
     * Keeps the zoomed image covering the view (or centred where it is smaller) and shows it.
     */
    private void applyMatrix() {
        if (displayRect()) {
            float dx = 0;
            float dy = 0;
            int width = getWidth();
            int height = getHeight();
            // Each axis is handled alone: a smaller image is centred, and a larger one has any gap
            // at an edge closed. With a 1000px view, an image 800 wide at left 50 moves by 50, and
            // one 2000 wide at left 100 moves by -100.
            if (mRect.width() <= width) {
                dx = (width - mRect.width()) / 2 - mRect.left;
            } else if (mRect.left > 0) {
                dx = -mRect.left;
            } else if (mRect.right < width) {
                dx = width - mRect.right;
            }
            if (mRect.height() <= height) {
                dy = (height - mRect.height()) / 2 - mRect.top;
            } else if (mRect.top > 0) {
                dy = -mRect.top;
            } else if (mRect.bottom < height) {
                dy = height - mRect.bottom;
            }
            // The correction is kept in mZoomMatrix, so later pans and pinches start from the
            // clamped place.
            mZoomMatrix.postTranslate(dx, dy);
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mZoomMatrix);
        setImageMatrix(mDrawMatrix);
    }

    /**
     * Puts the image's on-screen bounds (with the current zoom) into mRect.
     */
    private boolean displayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mZoomMatrix);
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.mapRect(mRect);
        return true;
    }
}
