/*
 * Debounces work onto the main thread. runPending cancels any pending task and schedules the new
 * runnable after the fixed delay on one background scheduler thread, which then posts it to the
 * main looper. cancel stops a task still waiting for its timer, and resume reschedules the last
 * runnable if it was cancelled. Every public method is synchronized, so calls from different
 * threads see a consistent mFuture and mRunnable.
 */
package com.ralvevex.app1771.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PendingUIExecutor {
    
    public static final String TAG = PendingUIExecutor.class.getName();
    
    /**
     * Static, so all instances post to one main-thread handler; each instance still has its own
     * scheduler thread.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Delay in milliseconds, applied in full to every schedule, including a reschedule from
     * resume.
     */
    private final long mDelay;
    private ScheduledFuture mFuture;
    /**
     * Kept only so resume can run the same work again after a cancel.
     */
    private Runnable mRunnable;
    
    public PendingUIExecutor(long delay) {
        mDelay = delay;
    }
    
    public synchronized void runPending(final Runnable runnable) {
        // Cancelling first makes repeated calls within the delay run only the last runnable: with
        // a 300 ms delay, calls at 0 and 200 ms leave one run at about 500 ms.
        cancel();
        Logger.v(TAG, "Scheduling new task.");
        mRunnable = runnable;
        mFuture = mExecutor.schedule(wrapToUiThread(runnable), mDelay, TimeUnit.MILLISECONDS);
    }
    
    public synchronized void cancel() {
        // Once the timer has fired, the runnable has already been posted to the main thread and
        // isDone is true, so cancel can no longer stop it.
        if (mFuture != null && !mFuture.isDone()) {
            Logger.v(TAG, "Current task is running. Canceling.");
            mFuture.cancel(true);
        }
    }
    
    /**
     * Schedules the last runnable again if cancel stopped it before its timer fired, as a screen
     * does when it resumes after a pause cancelled its pending result.
     */
    public synchronized void resume() {
        if (mFuture != null && mFuture.isCancelled()) {
            runPending(mRunnable);
        }
    }
    
    private static Runnable wrapToUiThread(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                // The scheduler thread only hands the work to the main looper, so the runnable
                // always runs on the UI thread.
                UI_HANDLER.post(runnable);
            }
        };
    }
}
