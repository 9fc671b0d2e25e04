/*
 * Keeps the state for rate and share prompts in SharedPreferences: a rate counter, an accumulated
 * time for sharing, flags for rated and shared, and a share threshold that grows. Callers
 * increment the counter or add elapsed milliseconds, then check isCounterForRateReached or
 * isSessionForShareExpired. Each write uses apply(), so the new value is readable at once while
 * the disk write happens in the background.
 */
package com.ralvevex.app1771.component.stat;

import android.content.SharedPreferences;

public class MarketingPopupConfig {

    private final SharedPreferences mSharedPreferences;
    private static final String IS_SHARED_PREF = "IS_SHARED_PREF";
    private static final String IS_RATED_PREF = "IS_RATED_PREF";
    private static final String TILL_SHARE_SESSION_DURATION_PREF = "TILL_SHARE_SESSION_DURATION_PREF";
    private static final String TILL_RATE_COUNTER_PREF = "TILL_RATE_COUNTER_PREF";
    private static final String SHARE_TIME_THRESHOLD_PREF = "SHARE_TIME_THRESHOLD_PREF";

    public MarketingPopupConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    private int tillRatingCounter() {
        return mSharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0);
    }

    public void clearTillRateCounter() {
        mSharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, 0).apply();
    }

    public void incrementTillRateCounter() {
        // Reads the current count and stores it plus one; from the default 0 the first call stores
        // 1.
        mSharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, tillRatingCounter() + 1).apply();
    }

    public boolean isRated() {
        return mSharedPreferences.getBoolean(IS_RATED_PREF, false);
    }

    public void setIsRatedTrue() {
        mSharedPreferences.edit().putBoolean(IS_RATED_PREF, true).apply();
    }

    /**
     * True once the counter reaches 5, so the fifth increment since the last clear is the first
     * that passes.
     */
    public boolean isCounterForRateReached() {
        return tillRatingCounter() >= 5;
    }

    public long tillShareSessionDuration() {
        return mSharedPreferences.getLong(TILL_SHARE_SESSION_DURATION_PREF, 0);
    }

    private void clearTillShareSessionDuration() {
        mSharedPreferences.edit().putLong(TILL_SHARE_SESSION_DURATION_PREF, 0).apply();
    }

    public void increaseTillShareDuration(long millis) {
        // Adds millis to the stored total with no upper limit; 1800000 added twice to 0 gives
        // 3600000.
        mSharedPreferences.edit().putLong(TILL_SHARE_SESSION_DURATION_PREF, tillShareSessionDuration() + millis).apply();
    }

    public boolean isShared() {
        return mSharedPreferences.getBoolean(IS_SHARED_PREF, false);
    }

    public void setIsSharedTrue() {
        mSharedPreferences.edit().putBoolean(IS_SHARED_PREF, true).apply();
    }

    public boolean isSessionForShareExpired() {
        // With the default threshold of 3600000, a total of 3599999 returns false and 3600000
        // returns true.
        return tillShareSessionDuration() >= shareTimeThreshold();
    }

    // Defaults to one hour in milliseconds
    public long shareTimeThreshold() {
        return mSharedPreferences.getLong(SHARE_TIME_THRESHOLD_PREF, 3600000L);
    }

    public void doubleShareTimeThreshold() {
        // The total is reset first so that the larger threshold is measured from zero. One hour
        // becomes two hours, then four.
        clearTillShareSessionDuration();
        mSharedPreferences.edit().putLong(SHARE_TIME_THRESHOLD_PREF, shareTimeThreshold() * 2).apply();
    }
}
