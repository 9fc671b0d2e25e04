/*
 * Runs the web checkout step. The payment URL from the arguments is loaded in a WebView with
 * JavaScript enabled, and a progress spinner tinted with the brand color hides when a page
 * finishes loading. The navigation drawer is disabled here. Each navigation is checked for a
 * success, fail or cancel path marker; only success reveals the Done menu item, and tapping it
 * hands control to PurchaseCompletionHelper. The host activity must implement MenuController.
 */
package com.ralvevex.app1771.fragment.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.activity.menu.PurchaseCompletionHelper;
import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.SoftKeyboardUtils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class WebPaymentFragment extends Fragment implements OnDrawerOptionEnabled {

    private final static String URL_EXTRA = "URL_EXTRA";

    /**
     * Markers are matched as substrings anywhere in the URL, so /payment/success?id=5 counts as
     * success.
     */
    interface PaymentResultStatus {
        String SUCCESS = "/success";
        String FAIL = "/fail";
        String CANCEL = "/cancel";
    }

    public final static String TAG = WebPaymentFragment.class.getSimpleName();

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.progress_bar)
    CircularProgressView mProgressBar;

    private MenuController mMenuController;
    /**
     * Null until onCreateOptionsMenu runs. The WebView callback checks for null, so an early
     * success redirect does not crash, but the item then stays hidden.
     */
    private MenuItem mDoneItem;


    public static WebPaymentFragment newInstance(String url) {
        WebPaymentFragment fragment = new WebPaymentFragment();
        Bundle args = new Bundle();
        args.putString(URL_EXTRA, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the Done item never exists.
        setHasOptionsMenu(true);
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
        View root = inflater.inflate(R.layout.fragment_web_payment, container, false);
        // Bound here, before onViewCreated, because that method uses mProgressBar and mWebView
        // straight away.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mProgressBar.setColor(mMenuController.getBrandColor());

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.v(TAG, "shouldOverrideUrlLoading, url <" + url + ">");
                // Success is checked first, so a URL holding both a success and a fail marker
                // counts as success.
                if (url.contains(PaymentResultStatus.SUCCESS)) {
                    Logger.v(TAG, "shouldOverrideUrlLoading, success");
                    if (mDoneItem != null) {
                        mDoneItem.setVisible(true);
                    }
                } else if (url.contains(PaymentResultStatus.FAIL) || url.contains(PaymentResultStatus.CANCEL)) {
                        Logger.v(TAG, "shouldOverrideUrlLoading, fail or cancel");
                }
                // Returning the default result lets the WebView load the URL itself; the checks
                // above only watch navigation and never block it.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides on the first finished page and is never shown again for later pages.
                mProgressBar.setVisibility(View.GONE);
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);
        String urlToLoad = getArguments().getString(URL_EXTRA);
        mWebView.loadUrl(urlToLoad);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.FINALIZE_PURCHASE);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.v(TAG, "onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_fragment_web_payment, menu);
        mDoneItem = menu.findItem(R.id.menu_item_done);
        // Hidden until the WebView reaches a success URL; recreating the menu hides it again, even
        // after a success.
        mDoneItem.setVisible(false);
        mMenuController.getTemplate().initDoneMenuItem(mDoneItem, mMenuController.getBrandColor());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the group_menu_activity group every time the menu is prepared, leaving this
        // fragment's Done item untouched.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.v(TAG, "onOptionsItemSelected");
        boolean result;
        switch (item.getItemId()) {
            case R.id.menu_item_done:
                PurchaseCompletionHelper.onPurchaseCompleted(mMenuController);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
