package com.ralvevex.app1771.component.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarketingPopupConfigTest {

    private SharedPreferences mPreferences;
    private MarketingPopupConfig mConfig;

    @Before
    public void setUp() {
        mPreferences = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE);
        mConfig = new MarketingPopupConfig(mPreferences);
    }

    @Test
    public void ratePromptIsDueAfterFiveIncrementsAndClearingStartsOver() {
        for (int i = 0; i < 4; i++) {
            mConfig.incrementTillRateCounter();
        }
        assertFalse(mConfig.isCounterForRateReached());
        mConfig.incrementTillRateCounter();
        assertTrue(mConfig.isCounterForRateReached());
        mConfig.clearTillRateCounter();
        assertFalse(mConfig.isCounterForRateReached());
    }

    @Test
    public void sharePromptIsDueAfterAnHourAndThenWaitsTwiceAsLong() {
        mConfig.increaseTillShareDuration(3599999L);
        assertFalse(mConfig.isSessionForShareExpired());
        mConfig.increaseTillShareDuration(1L);
        assertTrue(mConfig.isSessionForShareExpired());

        mConfig.doubleShareTimeThreshold();
        assertEquals(7200000L, mConfig.shareTimeThreshold());
        assertEquals(0L, mConfig.tillShareSessionDuration());
        assertFalse(mConfig.isSessionForShareExpired());
    }

    @Test
    public void answersAreRemembered() {
        mConfig.setIsRatedTrue();
        mConfig.setIsSharedTrue();
        MarketingPopupConfig reread = new MarketingPopupConfig(mPreferences);
        assertTrue(reread.isRated());
        assertTrue(reread.isShared());
    }
}
