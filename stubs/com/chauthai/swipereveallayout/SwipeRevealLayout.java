// Stand-in for the SwipeRevealLayout library (com.chauthai.swipereveallayout), which no registry
// serves. A ViewGroup with two children: the first is the secondary view, laid against the right
// edge; the last is the main view, laid over it across the whole width. A horizontal drag slides
// the main view to the left to reveal the secondary view; on release the layout settles open
// (revealed) when dragged past half of the secondary view's width, closed otherwise.
package com.chauthai.swipereveallayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Only open, close and isOpened are public in this stub, while the library's layout also offers
 * setSwipeListener, setLockDrag, setDragEdge and isClosed.
 */
public class SwipeRevealLayout extends ViewGroup {

    private static final long SETTLE_DURATION_MS = 200;

    /** Told when the layout settles open or closed; ViewBinderHelper uses it to keep state. */
    interface OnStateChangeListener {
        void onStateChanged(SwipeRevealLayout layout, boolean isOpened);
    }

    private final int mTouchSlop;
    private OnStateChangeListener mStateChangeListener;

    private boolean mIsOpened;
    /** How far the main view is slid to the left, 0..secondary width. */
    private float mDragOffset;
    private float mDownX;
    private float mDownY;
    private float mDownDragOffset;
    private boolean mIsDragging;
    private ValueAnimator mSettleAnimator;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        // Only ViewGroup receives attrs here, so no dragEdge or mode attribute is read, unlike the
        // library, which reads both from XML; in this stub the secondary view always sits on the
        // right, stays still, and a left swipe reveals it.
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isOpened() {
        return mIsOpened;
    }

    /** Reveals the secondary view, sliding when animation is true. */
    public void open(boolean animation) {
        settle(true, animation);
    }

    /** Covers the secondary view again, sliding when animation is true. */
    public void close(boolean animation) {
        settle(false, animation);
    }

    void setOnStateChangeListener(OnStateChangeListener listener) {
        mStateChangeListener = listener;
    }

    private View getMainView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View getSecondaryView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int getRevealWidth() {
        View secondary = getSecondaryView();
        return secondary == null ? 0 : secondary.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        View main = getMainView();
        if (main != null) {
            measureChild(main, widthMeasureSpec, heightMeasureSpec);
            maxWidth = main.getMeasuredWidth();
            maxHeight = main.getMeasuredHeight();
        }
        View secondary = getSecondaryView();
        if (secondary != null) {
            measureChild(secondary, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, secondary.getMeasuredWidth());
            if (secondary.getLayoutParams().height != LayoutParams.MATCH_PARENT) {
                maxHeight = Math.max(maxHeight, secondary.getMeasuredHeight());
            }
        }
        int width = resolveSize(Math.max(maxWidth, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(maxHeight, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // A match_parent child takes the layout's own size.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            if (lp.width == LayoutParams.MATCH_PARENT || lp.height == LayoutParams.MATCH_PARENT) {
                int childWidthSpec = lp.width == LayoutParams.MATCH_PARENT
                        ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY);
                int childHeightSpec = lp.height == LayoutParams.MATCH_PARENT
                        ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        View secondary = getSecondaryView();
        if (secondary != null) {
            secondary.layout(width - secondary.getMeasuredWidth(), 0, width, secondary.getMeasuredHeight());
        }
        View main = getMainView();
        if (main != null) {
            main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        }
        // The reveal width is known only now; an open layout keeps the secondary view uncovered.
        if (!mIsDragging && (mSettleAnimator == null || !mSettleAnimator.isRunning())) {
            applyDragOffset(mIsOpened ? getRevealWidth() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsDragging) {
                    float dx = Math.abs(ev.getX() - mDownX);
                    float dy = Math.abs(ev.getY() - mDownY);
                    mIsDragging = dx > mTouchSlop && dx > dy;
                    if (mIsDragging && getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                return mIsDragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getSecondaryView() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mIsDragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mIsDragging) {
                    float offset = mDownDragOffset + (mDownX - ev.getX());
                    applyDragOffset(Math.max(0, Math.min(getRevealWidth(), offset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    // Only the distance dragged chooses the end state here, while the library also
                    // opens or closes on a fling that is fast enough.
                    settle(mDragOffset > getRevealWidth() / 2f, true);
                }
                mIsDragging = false;
                return true;
            default:
                return true;
        }
    }

    private void startTracking(MotionEvent ev) {
        if (mSettleAnimator != null) {
            mSettleAnimator.cancel();
        }
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDownDragOffset = mDragOffset;
        mIsDragging = false;
    }

    private void settle(boolean open, boolean animation) {
        if (mSettleAnimator != null) {
            mSettleAnimator.cancel();
            mSettleAnimator = null;
        }
        boolean changed = mIsOpened != open;
        mIsOpened = open;
        float target = open ? getRevealWidth() : 0;
        if (animation && mDragOffset != target) {
            mSettleAnimator = ValueAnimator.ofFloat(mDragOffset, target);
            mSettleAnimator.setDuration(SETTLE_DURATION_MS);
            mSettleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    applyDragOffset((Float) animation.getAnimatedValue());
                }
            });
            mSettleAnimator.start();
        } else {
            applyDragOffset(target);
        }
        if (changed && mStateChangeListener != null) {
            mStateChangeListener.onStateChanged(this, open);
        }
    }

    private void applyDragOffset(float offset) {
        mDragOffset = offset;
        View main = getMainView();
        if (main != null) {
            main.setTranslationX(-offset);
        }
    }
}
