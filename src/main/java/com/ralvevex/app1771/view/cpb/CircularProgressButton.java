/*
 * Draws its own shape, text and icons in onDraw from mState and mMorphFraction. The public
 * progress calls set the state and clickability, then animate mMorphFraction from its current
 * value. Only a shrink to the circle that ends uncancelled starts the endless spin. Every end of
 * progress stops the spin and widens back. onDraw chooses filling and colors from the state and
 * leaves out the text and spinner while a morph runs.
 */
package com.ralvevex.app1771.view.cpb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * A button that shows the state of the request it starts. Idle it is a rounded button with its
 * text, either filled with the brand color (white text) or stroked in it. setProgressStart()
 * morphs it into a circle with a spinning arc; setProgressSuccess() and setProgressError() morph
 * it back to full width with a check mark (brand color) or a cross (red); setProgressCancel()
 * returns it to idle. It does not take clicks while in progress.
 */
public class CircularProgressButton extends AppCompatButton {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PROGRESS = 1;
    private static final int STATE_COMPLETE = 2;
    private static final int STATE_ERROR = 3;

    private static final long MORPH_DURATION = 300L;
    private static final long SPIN_DURATION = 1000L;
    private static final int ERROR_COLOR = Color.parseColor("#E53935");

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final Path mIconPath = new Path();

    private float mDensity;
    private int mState = STATE_IDLE;
    private int mColor;
    private boolean mFilled;
    /**
     * Read when the shrink ends, to decide on spinning, and in every draw, to choose between arc
     * and full ring.
     */
    private boolean mIndeterminateProgressMode;
    /**
     * 1 is the full button width, 0 the circle.
     */
    private float mMorphFraction = 1f;
    private float mSpinAngle;
    private ValueAnimator mMorphAnimator;
    private ValueAnimator mSpinAnimator;

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mDensity = getResources().getDisplayMetrics().density;
        // Until a style is set, the shape is stroked in the text color given by the layout.
        mColor = getCurrentTextColor();
        mFillPaint.setStyle(Paint.Style.FILL);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(2 * mDensity);
        mIconPaint.setStyle(Paint.Style.STROKE);
        mIconPaint.setStrokeCap(Paint.Cap.ROUND);
        mIconPaint.setStrokeWidth(3 * mDensity);
        // The shape is drawn by onDraw, in every state.
        setBackgroundDrawable(null);
    }

    /**
     * With true the progress arc spins until the request ends; with false a full ring is shown.
     */
    public void setIndeterminateProgressMode(boolean indeterminateProgressMode) {
        mIndeterminateProgressMode = indeterminateProgressMode;
    }

    /**
     * Brand-colored button with white text.
     */
    public void setFilledStyle(int color) {
        mColor = color;
        mFilled = true;
        setTextColor(Color.WHITE);
        invalidate();
    }

    /**
     * Transparent button with a brand-colored outline and text.
     */
    public void setStrokedStyle(int color) {
        mColor = color;
        mFilled = false;
        setTextColor(color);
        invalidate();
    }

    /**
     * The text shown while idle.
     */
    public void setIdleText(String text) {
        setText(text);
    }

    public void setProgressStart() {
        mState = STATE_PROGRESS;
        // Clicks stay off until endProgress. The end listener checks the state again, so the spin
        // starts only if progress is still running when the shrink finishes.
        setClickable(false);
        morphTo(0f, new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                if (mState == STATE_PROGRESS && mIndeterminateProgressMode) {
                    startSpinning();
                }
            }
        });
    }

    public void setProgressSuccess() {
        endProgress(STATE_COMPLETE);
    }

    public void setProgressError() {
        endProgress(STATE_ERROR);
    }

    public void setProgressCancel() {
        endProgress(STATE_IDLE);
    }

    private void endProgress(int state) {
        mState = state;
        // The spin animator would keep invalidating and turning the arc, so it goes before the
        // widening starts.
        stopSpinning();
        setClickable(true);
        morphTo(1f, null);
    }

    private void morphTo(float fraction, final OnAnimationEndListener endListener) {
        if (mMorphAnimator != null) {
            // The previous morph is cancelled so two animators don't both write mMorphFraction.
            // The new one starts from the current fraction, so a shrink cancelled at 0.4 widens
            // from 0.4, not from 0.
            mMorphAnimator.cancel();
        }
        mMorphAnimator = ValueAnimator.ofFloat(mMorphFraction, fraction);
        mMorphAnimator.setDuration(MORPH_DURATION);
        mMorphAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMorphFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mMorphAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // ValueAnimator still calls onAnimationEnd after a cancel, so this flag is what
                // keeps a cancelled shrink from starting the spin.
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled && endListener != null) {
                    endListener.onAnimationEnd();
                }
            }
        });
        mMorphAnimator.start();
    }

    private void startSpinning() {
        stopSpinning();
        mSpinAnimator = ValueAnimator.ofFloat(0f, 360f);
        mSpinAnimator.setDuration(SPIN_DURATION);
        mSpinAnimator.setInterpolator(new LinearInterpolator());
        // One full turn per second at constant speed, repeated until stopSpinning cancels it.
        mSpinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mSpinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSpinAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mSpinAnimator.start();
    }

    private void stopSpinning() {
        if (mSpinAnimator != null) {
            mSpinAnimator.cancel();
            mSpinAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The spin repeats forever, so it is stopped when the view leaves its window.
        stopSpinning();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float inset = mStrokePaint.getStrokeWidth() / 2;
        // With width 300 and height 48, fraction 1 gives a 300-wide shape at left 0, and fraction
        // 0 a 48-wide circle at left 126. The half-stroke inset keeps the outline inside the view.
        float shapeWidth = height + (width - height) * mMorphFraction;
        float left = (width - shapeWidth) / 2;
        mRect.set(left + inset, inset, left + shapeWidth - inset, height - inset);
        // The corner radius grows from 4dp at full width to half the height at the circle. At
        // density 2 and height 48 that is 8 to 24.
        float radius = 4 * mDensity + (height / 2f - 4 * mDensity) * (1 - mMorphFraction);

        int shapeColor = mState == STATE_ERROR ? ERROR_COLOR : mColor;
        // Success and error are always filled, so their white icon also shows on a stroked button.
        boolean filled = mFilled || mState == STATE_COMPLETE || mState == STATE_ERROR;
        if (filled) {
            mFillPaint.setColor(shapeColor);
            canvas.drawRoundRect(mRect, radius, radius, mFillPaint);
        } else {
            mStrokePaint.setColor(shapeColor);
            canvas.drawRoundRect(mRect, radius, radius, mStrokePaint);
        }

        boolean morphing = mMorphAnimator != null && mMorphAnimator.isRunning();
        switch (mState) {
            case STATE_IDLE:
                if (!morphing) {
                    // super.onDraw draws the button text. It is left out during a morph so the
                    // text is not drawn over a shape narrower than it.
                    super.onDraw(canvas);
                }
                break;
            case STATE_PROGRESS:
                if (!morphing) {
                    // The spinner is white on a filled shape and brand colored on a stroked one.
                    drawProgress(canvas, filled ? Color.WHITE : mColor);
                }
                break;
            case STATE_COMPLETE:
                // The check and the cross are also drawn while the button widens.
                drawCheck(canvas);
                break;
            case STATE_ERROR:
                drawCross(canvas);
                break;
        }
    }

    private void drawProgress(Canvas canvas, int color) {
        float ringInset = 6 * mDensity;
        // mRect still holds this frame's shape, so the ring sits 6dp inside it. onDraw recomputes
        // mRect every frame, so shrinking it here leaves no trace.
        mRect.inset(ringInset, ringInset);
        mIconPaint.setColor(color);
        if (mIndeterminateProgressMode) {
            // A 270-degree arc starting 90 degrees before mSpinAngle. Canvas counts angles from
            // the 3 o'clock direction, so at angle 0 the arc starts at the top.
            canvas.drawArc(mRect, mSpinAngle - 90, 270, false, mIconPaint);
        } else {
            canvas.drawOval(mRect, mIconPaint);
        }
    }

    private void drawCheck(Canvas canvas) {
        // The check is scaled to the height. At height 48 the size is 16.8, so the stroke starts
        // 8.4 left of centre, dips 5.6 below, then rises to 8.4 right and 5.6 above.
        float size = getHeight() * 0.35f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mIconPaint.setColor(Color.WHITE);
        mIconPath.reset();
        mIconPath.moveTo(cx - size / 2, cy);
        mIconPath.lineTo(cx - size / 8, cy + size / 3);
        mIconPath.lineTo(cx + size / 2, cy - size / 3);
        canvas.drawPath(mIconPath, mIconPaint);
    }

    private void drawCross(Canvas canvas) {
        // The cross spans 0.3 of the height each way, 14.4px at height 48.
        float half = getHeight() * 0.15f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mIconPaint.setColor(Color.WHITE);
        canvas.drawLine(cx - half, cy - half, cx + half, cy + half, mIconPaint);
        canvas.drawLine(cx - half, cy + half, cx + half, cy - half, mIconPaint);
    }
}
