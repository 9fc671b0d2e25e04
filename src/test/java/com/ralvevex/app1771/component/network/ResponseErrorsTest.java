/*
 * Checks under Robolectric that a request made while the test server is down reaches the
 * subscriber as a NETWORK-kind RetrofitException. The error must carry the no-network message id,
 * a cause, and no HTTP response. setUp creates the AppRunner, then injects a fresh
 * UserLocationService through the application's injector to obtain the app's own RequestManager;
 * tearDown stops the runner. The subscriber from recorder() stores the error and message id in
 * fields, and the assertions run only after runUntil has seen mError set.
 */
package com.ralvevex.app1771.component.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ralvevex.app1771.AppRunner;
import com.ralvevex.app1771.MainApplication;
import com.ralvevex.app1771.R;
import com.ralvevex.app1771.UserLocationService;
import com.ralvevex.app1771.UserLocationServiceAccess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How a failed call reaches the app: no server is a network error with its message. */
@RunWith(RobolectricTestRunner.class)
public class ResponseErrorsTest {

    private AppRunner mRunner;
    private RequestManager mRequestManager;
    private RetrofitException mError;
    private Integer mErrorId;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner();
        UserLocationService service = new UserLocationService();
        ((MainApplication) RuntimeEnvironment.getApplication()).getInjector().inject(service);
        mRequestManager = UserLocationServiceAccess.requestManager(service);
    }

    @After
    public void tearDown() {
        mRunner.stop();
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
    public void noServerIsANetworkError() throws Exception {
        // Stopping the server before the call makes the request fail before any HTTP response
        // exists.
        mRunner.server.stop();
        mRequestManager.getAppConfig(recorder());
        mRunner.runUntil("the error", () -> mError != null);
        assertEquals(RetrofitException.Kind.NETWORK, mError.getKind());
        // The cast unboxes mErrorId so that assertEquals(long, long) is chosen; with an int and an
        // Integer the overload would be ambiguous. A null id would throw here instead of failing
        // the assertion.
        assertEquals(R.string.ERROR_NO_NETWORK, (int) mErrorId);
        assertNull(mError.getResponse());
        assertNotNull(mError.getCause());
    }
}
