/*
 * A scroll listener that reports which list item's vertical center lies inside a band around the
 * middle of the RecyclerView. When that item changes, it reports focus lost for the old position
 * and then focus reached for the new one. The band and the layout manager are captured on the
 * first onScrolled call and reused afterwards, so the RecyclerView must use a LinearLayoutManager
 * and already have its height. Focus is only re-evaluated on scroll events.
 */
package com.ralvevex.app1771.recycler.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app1771.util.Logger;

public class RecyclerScrollFocusAdapter extends RecyclerView.OnScrollListener {

    public static final String TAG = RecyclerScrollFocusAdapter.class.getName();
    private volatile boolean mIsInitialized = false;
    /**
     * -1 means no item has been focused yet. getFocusedPosition() returns it unchanged.
     */
    private volatile int mCurrentFocusedPosition = -1;

    private double mCenterAreaFrom;
    private double mCenterAreaTo;
    private LinearLayoutManager mManager;

    private OnFocusScrollListener mOnFocusScrollListener;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!mIsInitialized) {
            // The band is 40% of the half-height on each side of the center, with both ends
            // excluded. For example, a height of 1000 gives a center of 500 and a band from 300 to
            // 700. It is computed once, so a later resize does not move it.
            int center = recyclerView.getHeight() / 2;
            mCenterAreaFrom = center - center * 0.4;
            mCenterAreaTo = center + center * 0.4;
            // The cast fails if the recycler uses any other kind of layout manager.
            mManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            mIsInitialized = true;
        }

        int posFirst = mManager.findFirstVisibleItemPosition();
        int posLast = mManager.findLastVisibleItemPosition();
        // An empty or unlaid-out list reports NO_POSITION, and the method returns without changing
        // focus.
        if (posFirst == RecyclerView.NO_POSITION) {
            return;
        }
        // The first visible item whose center is inside the band wins. If no item is inside, the
        // previous focus is kept and no lost event fires.
        for (int i = posFirst; i <= posLast; i++) {
            View v = mManager.findViewByPosition(i);
            // getTop() is relative to the RecyclerView, which matches the coordinates of the band.
            int viewCenter = v.getTop() + (v.getHeight() / 2);
            if ((mCenterAreaFrom < viewCenter) && (viewCenter < mCenterAreaTo)) {

                // Staying on the same item fires nothing. The lost event is skipped only for the
                // very first focus.
                if (mCurrentFocusedPosition != i) {
                    if (mCurrentFocusedPosition != -1) {
                        notifyOnFocusLost(mCurrentFocusedPosition);
                    }
                    mCurrentFocusedPosition = i;
                    notifyOnFocusReached(mCurrentFocusedPosition);
                }
                break;
            }
        }
    }

    public int getFocusedPosition() {
        return mCurrentFocusedPosition;
    }

    private void notifyOnFocusReached(int position) {
        Logger.v(TAG, "notifyOnFocusReached, position " + position);
        if (null != mOnFocusScrollListener) {
            mOnFocusScrollListener.onFocusReached(position);
        }
    }

    private void notifyOnFocusLost(int position) {
        Logger.v(TAG, "notifyOnFocusLost, position " + position);
        if (null != mOnFocusScrollListener) {
            mOnFocusScrollListener.onFocusLost(position);
        }
    }

    public OnFocusScrollListener getOnFocusScrollListener() {
        return mOnFocusScrollListener;
    }

    public void setOnFocusScrollListener(OnFocusScrollListener onFocusScrollListener) {
        mOnFocusScrollListener = onFocusScrollListener;
    }

    /**
     * Receives the position that gained focus and the position that lost it, with onFocusLost
     * called before onFocusReached on a change.
     */
    public interface OnFocusScrollListener {
        void onFocusReached(int position);
        void onFocusLost(int position);
    }
}
