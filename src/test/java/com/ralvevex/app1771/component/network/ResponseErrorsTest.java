package com.ralvevex.app1771.component.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.ralvevex.app1771.AppRunner;
import com.ralvevex.app1771.MainApplication;
import com.ralvevex.app1771.R;
import com.ralvevex.app1771.UserLocationService;
import com.ralvevex.app1771.UserLocationServiceAccess;
import com.ralvevex.app1771.model.event.bus.ShowBlockScreenEvent;
import com.ralvevex.app1771.model.event.bus.UnauthorizedReceivedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** How server answers reach the app: the error kinds, their messages, the block and 401 events. */
@RunWith(RobolectricTestRunner.class)
public class ResponseErrorsTest {

    private AppRunner mRunner;
    private RequestManager mRequestManager;
    private final List<Object> mEvents = new ArrayList<>();
    private RetrofitException mError;
    private Integer mErrorId;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner();
        UserLocationService service = new UserLocationService();
        ((MainApplication) RuntimeEnvironment.getApplication()).getInjector().inject(service);
        mRequestManager = UserLocationServiceAccess.requestManager(service);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        mRunner.stop();
    }

    @Subscribe
    public void onBlock(ShowBlockScreenEvent event) {
        mEvents.add(event);
    }

    @Subscribe
    public void onUnauthorized(UnauthorizedReceivedEvent event) {
        mEvents.add(event);
    }

    private <T> ResponseSubscriber<T> recorder() {
        return new ResponseSubscriber<T>() {
            @Override
            public void onSuccess(T object) {
            }

            @Override
            public void onError(RetrofitException error, Integer errorDescriptionResId, String errorMessage) {
                mError = error;
                mErrorId = errorDescriptionResId;
            }
        };
    }

    @Test
    public void unpaidFeeAnswerIsAnHttpErrorThatBlocksTheApp() throws Exception {
        mRequestManager.getAppConfig(recorder());
        mRunner.runUntil("the error", () -> mError != null);
        assertEquals(RetrofitException.Kind.HTTP, mError.getKind());
        assertEquals(R.string.ERROR_MONTHLY_FEE_IS_EXPIRED, (int) mErrorId);
        assertTrue(mEvents.get(0) instanceof ShowBlockScreenEvent);
    }

    @Test
    public void wrongPasswordIsShownAsItsMessageAndDoesNotBlock() throws Exception {
        mRunner.server.markFeePaid();
        mRequestManager.login("anna@example.com", "wrong-password", recorder());
        mRunner.runUntil("the error", () -> mError != null);
        assertEquals(R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID, (int) mErrorId);
        assertTrue(mEvents.isEmpty());
    }

    @Test
    public void unknownTokenIsUnauthorizedWithoutReadingTheBody() throws Exception {
        mRunner.server.markFeePaid();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("TOKEN_PREF", "unknown").commit();
        mRequestManager.getAccount(recorder());
        mRunner.runUntil("the error", () -> mError != null);
        assertEquals(401, mError.getResponse().code());
        assertEquals(R.string.ERROR_USER_IS_UNAUTHORIZED, (int) mErrorId);
        assertTrue(mEvents.get(0) instanceof UnauthorizedReceivedEvent);
    }

    @Test
    public void noServerIsANetworkError() throws Exception {
        mRunner.server.stop();
        mRequestManager.getAppConfig(recorder());
        mRunner.runUntil("the error", () -> mError != null);
        assertEquals(RetrofitException.Kind.NETWORK, mError.getKind());
        assertEquals(R.string.ERROR_NO_NETWORK, (int) mErrorId);
        assertNull(mError.getResponse());
        assertNotNull(mError.getCause());
    }
}
