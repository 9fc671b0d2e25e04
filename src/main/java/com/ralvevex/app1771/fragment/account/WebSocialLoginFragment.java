/*
 * Runs an external-provider login in a WebView and turns the final redirect into a stored session.
 * loadSocialLogin opens the provider URL. The WebViewClient watches navigations, and when one
 * lands on REDIRECTED_URL it extracts the access token from the URL fragment, stores it, fetches
 * and stores the account, and then calls the completion listener. The view must be bound and the
 * client installed in onViewCreated before a load runs, and the account request is cancelled when
 * the view is destroyed.
 */
package com.ralvevex.app1771.fragment.account;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.Configuration;
import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.account.Account;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.SoftKeyboardUtils;
import com.ralvevex.app1771.util.UrlParamsEncoder;
import com.ralvevex.app1771.util.Utils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import rx.Subscription;

public class WebSocialLoginFragment extends Fragment {

    public static final String TAG = WebSocialLoginFragment.class.getSimpleName();
    /**
     * Static handler on the main looper; loadSocialLogin uses it to queue WebView work on the UI
     * thread behind any pending fragment transaction.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private static final String REDIRECTED_HOST = "backend.example";
    /**
     * Sent to the server as the redirect target and matched against every navigation; the plain
     * http scheme and trailing slash are part of that match.
     */
    private static final String REDIRECTED_URL = "http://" + REDIRECTED_HOST + "/";

    /**
     * Codes accepted by loadSocialLogin; any other value loads nothing.
     */
    public static final int FACEBOOK_TYPE = 0;
    public static final int INSTAGRAM_TYPE = 1;

    private MenuController mMenuController;
    private OnLoginCompletedListener mOnLoginCompletedListener;

    /**
     * Pending account request, kept so onDestroyView can cancel it.
     */
    private Subscription mGetAccountSubscription;

    @BindView(R.id.progress_bar)
    CircularProgressView mProgressBar;

    @BindView(R.id.web_view)
    WebView mWebView;

    public static WebSocialLoginFragment newInstance(OnLoginCompletedListener loginCompletedListener) {
        WebSocialLoginFragment loginFragment = new WebSocialLoginFragment();
        loginFragment.mOnLoginCompletedListener = loginCompletedListener;
        Bundle args = new Bundle();
        loginFragment.setArguments(args);
        return loginFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_web_social_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        int brandColor = mMenuController.getBrandColor();
        mProgressBar.setColor(brandColor);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.v(TAG, "shouldOverrideUrlLoading, url <" + url + ">");
                Uri parsedUri = Uri.parse(url);
                String host = parsedUri.getHost();
                // All three checks must pass to intercept. A URL on the same host but with https,
                // or without the trailing slash, fails the prefix test and loads normally.
                if (Utils.isEmpty(host) || !host.equals(REDIRECTED_HOST) || !url.startsWith(REDIRECTED_URL)) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // The redirect carries the access token in the URL fragment
                    Logger.v(TAG, "shouldOverrideUrlLoading, on login completed");
                    // If the fragment has no access_token, the redirect is still swallowed and
                    // nothing is stored, leaving the user on the current page.
                    String token = UrlParamsEncoder.findParameterByKey(parsedUri.getFragment(), "access_token");
                    if (!Utils.isEmpty(token)) {
                        mMenuController.getAccountManager().storeToken(token);
                        getAccount();
                    }
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.v(TAG, "onPageFinished");
                // Any finished page hides the spinner; later loads leave it hidden.
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    private void getAccount() {
        Logger.v(TAG, "saveAccount");
        mGetAccountSubscription = mMenuController.getRequestManager().getAccount(new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                Logger.v(TAG, "createGetAccountSubscriber, onSuccess");
                mMenuController.getAccountManager().storeAccount(account);
                // Completion is signalled only after both token and account are stored. On error a
                // toast shows and the listener is not called.
                mOnLoginCompletedListener.onLoginCompleted();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer message, String errorMsg) {
                Logger.v(TAG, "createGetAccountSubscriber, onError");
                ErrorHelper.showToast(WebSocialLoginFragment.this.getContext(), message, errorMsg);
            }
        });
    }

    private String socialLoginUrl(String socialName) {
        // Appends the provider name, REDIRECTED_URL and the app id 1771 as query values to
        // whatever Configuration.serverUrl returns for the base address.
        return Configuration.serverUrl("https://backend.example/api/account/externalLogin?provider=") + socialName
                + "&redirectUrl=" + REDIRECTED_URL + "&appId=" + 1771;
    }

    public void loadSocialLogin(final int socialType) {
        Logger.v(TAG, "loadSocialLogin " + socialType);
        // Posted rather than run inline, so the load happens on the UI thread after the
        // transaction that adds this fragment has executed and bound mWebView.
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Example: INSTAGRAM_TYPE (1) loads the URL with provider Instagram; a value such
                // as 2 matches no case and the web view is left untouched.
                switch (socialType) {
                    case FACEBOOK_TYPE:
                        mWebView.loadUrl(socialLoginUrl("Facebook"));
                        break;
                    case INSTAGRAM_TYPE:
                        mWebView.loadUrl(socialLoginUrl("Instagram"));
                        break;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Hides the keyboard in case a provider form still has focus when the fragment pauses.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Cancels an in-flight account request so its callbacks do not run against a destroyed
        // view or reach the listener.
        if (mGetAccountSubscription != null && !mGetAccountSubscription.isUnsubscribed()) {
            mGetAccountSubscription.unsubscribe();
        }
    }
}
