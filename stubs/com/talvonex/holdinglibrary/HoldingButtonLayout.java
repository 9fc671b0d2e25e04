// Stand-in for the holding-button library's HoldingButtonLayout (com.talvonex.holdinglibrary),
// which no registry serves. A FrameLayout whose child with id hbl_holding_view can be pressed and
// held: the press expands a round button drawn over it (onBeforeExpand/onExpand), dragging towards
// the cancel side reports the offset and, past hbl_cancel_offset, marks the hold as cancelled,
// and releasing collapses it (onBeforeCollapse/onCollapse). Attributes are read through the given
// R.styleable.HoldingButtonLayout. Expected formats: hbl_enabled and hbl_animate_holding_view
// boolean; hbl_radius, hbl_second_radius, hbl_offset_x and hbl_offset_y dimension; hbl_icon and
// hbl_cancel_icon reference; hbl_holding_view reference (an id); hbl_color and hbl_cancel_color
// color; hbl_second_alpha and hbl_cancel_offset float (the latter a fraction of the layout's
// width); hbl_direction enum start=0 / end=1 (the side dragged to for cancel).
package com.talvonex.holdinglibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HoldingButtonLayout extends FrameLayout {

    public static final int DIRECTION_START = 0;
    public static final int DIRECTION_END = 1;

    private static final float DEFAULT_RADIUS_DP = 36;
    private static final float DEFAULT_CANCEL_OFFSET = 0.3f;
    private static final float DEFAULT_SECOND_ALPHA = 0.3f;
    private static final int DEFAULT_COLOR = 0xFF3F51B5;
    private static final int DEFAULT_CANCEL_COLOR = 0xFFE53935;

    private final List<HoldingButtonLayoutListener> mListeners = new ArrayList<>();
    private HoldingButtonTouchListener mTouchListener;

    private boolean mIsEnabled;
    private int mHoldingViewId;
    private float mRadius;
    private float mSecondRadius;
    private float mSecondAlpha;
    private float mOffsetX;
    private float mOffsetY;
    private int mColor;
    private int mCancelColor;
    private Drawable mIcon;
    private Drawable mCancelIcon;
    private float mCancelOffset;
    private boolean mAnimateHoldingView;
    private int mDirection;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mHoldingRect = new Rect();

    private boolean mIsExpanded;
    private boolean mIsCancel;
    private float mDownX;
    private float mOffset;

    public HoldingButtonLayout(Context context) {
        this(context, null);
    }

    public HoldingButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HoldingButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HoldingButtonLayout, defStyleAttr, 0);
        try {
            mIsEnabled = a.getBoolean(R.styleable.HoldingButtonLayout_hbl_enabled, true);
            mHoldingViewId = a.getResourceId(R.styleable.HoldingButtonLayout_hbl_holding_view, View.NO_ID);
            mRadius = a.getDimension(R.styleable.HoldingButtonLayout_hbl_radius, DEFAULT_RADIUS_DP * density);
            mSecondRadius = a.getDimension(R.styleable.HoldingButtonLayout_hbl_second_radius, mRadius * 1.5f);
            mSecondAlpha = a.getFloat(R.styleable.HoldingButtonLayout_hbl_second_alpha, DEFAULT_SECOND_ALPHA);
            mOffsetX = a.getDimension(R.styleable.HoldingButtonLayout_hbl_offset_x, 0);
            mOffsetY = a.getDimension(R.styleable.HoldingButtonLayout_hbl_offset_y, 0);
            mColor = a.getColor(R.styleable.HoldingButtonLayout_hbl_color, DEFAULT_COLOR);
            mCancelColor = a.getColor(R.styleable.HoldingButtonLayout_hbl_cancel_color, DEFAULT_CANCEL_COLOR);
            mIcon = a.getDrawable(R.styleable.HoldingButtonLayout_hbl_icon);
            mCancelIcon = a.getDrawable(R.styleable.HoldingButtonLayout_hbl_cancel_icon);
            mCancelOffset = a.getFloat(R.styleable.HoldingButtonLayout_hbl_cancel_offset, DEFAULT_CANCEL_OFFSET);
            mAnimateHoldingView = a.getBoolean(R.styleable.HoldingButtonLayout_hbl_animate_holding_view, true);
            mDirection = a.getInt(R.styleable.HoldingButtonLayout_hbl_direction, DIRECTION_START);
        } finally {
            a.recycle();
        }
    }

    public void addListener(HoldingButtonLayoutListener listener) {
        mListeners.add(listener);
    }

    public void setTouchListener(HoldingButtonTouchListener touchListener) {
        mTouchListener = touchListener;
    }

    /** Ends a hold in progress as cancelled; does nothing when not holding. */
    public void cancel() {
        if (mIsExpanded) {
            collapse(true);
        }
    }

    public View getHoldingView() {
        return mHoldingViewId == View.NO_ID ? null : findViewById(mHoldingViewId);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !mIsExpanded && isOnHoldingView(ev)) {
            boolean mayHold = mTouchListener == null || mTouchListener.onHoldingViewTouched();
            if (mayHold) {
                mDownX = ev.getX();
                expand();
                return true;
            }
            return false;
        }
        return mIsExpanded || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mIsExpanded) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                updateOffset(ev.getX());
                break;
            case MotionEvent.ACTION_UP:
                updateOffset(ev.getX());
                collapse(mIsCancel);
                break;
            case MotionEvent.ACTION_CANCEL:
                collapse(true);
                break;
        }
        return true;
    }

    private boolean isOnHoldingView(MotionEvent ev) {
        View holdingView = getHoldingView();
        if (!mIsEnabled || holdingView == null || holdingView.getVisibility() != View.VISIBLE) {
            return false;
        }
        holdingView.getDrawingRect(mHoldingRect);
        offsetDescendantRectToMyCoords(holdingView, mHoldingRect);
        return mHoldingRect.contains((int) ev.getX(), (int) ev.getY());
    }

    private void expand() {
        for (HoldingButtonLayoutListener listener : new ArrayList<>(mListeners)) {
            listener.onBeforeExpand();
        }
        mIsExpanded = true;
        mIsCancel = false;
        mOffset = 0;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        View holdingView = getHoldingView();
        if (mAnimateHoldingView && holdingView != null) {
            holdingView.setAlpha(0f);
        }
        invalidate();
        for (HoldingButtonLayoutListener listener : new ArrayList<>(mListeners)) {
            listener.onExpand();
        }
    }

    private void updateOffset(float x) {
        float towardsCancel = isDraggingToLeft() ? mDownX - x : x - mDownX;
        float offset = getWidth() > 0 ? towardsCancel / getWidth() : 0;
        offset = Math.max(0f, Math.min(1f, offset));
        if (offset == mOffset) {
            return;
        }
        mOffset = offset;
        mIsCancel = offset >= mCancelOffset;
        invalidate();
        for (HoldingButtonLayoutListener listener : new ArrayList<>(mListeners)) {
            listener.onOffsetChanged(mOffset, mIsCancel);
        }
    }

    private void collapse(boolean isCancel) {
        for (HoldingButtonLayoutListener listener : new ArrayList<>(mListeners)) {
            listener.onBeforeCollapse();
        }
        mIsExpanded = false;
        mIsCancel = false;
        mOffset = 0;
        View holdingView = getHoldingView();
        if (mAnimateHoldingView && holdingView != null) {
            holdingView.setAlpha(1f);
        }
        invalidate();
        for (HoldingButtonLayoutListener listener : new ArrayList<>(mListeners)) {
            listener.onCollapse(isCancel);
        }
    }

    /** start is the left side unless the layout runs right to left. */
    private boolean isDraggingToLeft() {
        boolean rtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
        return (mDirection == DIRECTION_START) != rtl;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View holdingView = getHoldingView();
        if (!mIsExpanded || holdingView == null) {
            return;
        }
        // The button sits on the holding view's centre and follows the drag towards cancel.
        holdingView.getDrawingRect(mHoldingRect);
        offsetDescendantRectToMyCoords(holdingView, mHoldingRect);
        float drag = mOffset * getWidth() * (isDraggingToLeft() ? -1 : 1);
        float cx = mHoldingRect.exactCenterX() + mOffsetX + drag;
        float cy = mHoldingRect.exactCenterY() + mOffsetY;
        int color = mIsCancel ? mCancelColor : mColor;

        mPaint.setColor(color);
        mPaint.setAlpha((int) (Color.alpha(color) * mSecondAlpha));
        canvas.drawCircle(cx, cy, mSecondRadius, mPaint);
        mPaint.setColor(color);
        canvas.drawCircle(cx, cy, mRadius, mPaint);

        Drawable icon = mIsCancel && mCancelIcon != null ? mCancelIcon : mIcon;
        if (icon != null) {
            int halfW = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() / 2 : (int) (mRadius / 2);
            int halfH = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() / 2 : (int) (mRadius / 2);
            icon.setBounds((int) cx - halfW, (int) cy - halfH, (int) cx + halfW, (int) cy + halfH);
            icon.draw(canvas);
        }
    }
}
