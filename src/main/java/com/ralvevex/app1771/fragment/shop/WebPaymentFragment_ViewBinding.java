/*
 * Assigns WebPaymentFragment's web view and progress view at construction and clears them in
 * unbind, which detaches the fragment from the destroyed view tree.
 */
package com.ralvevex.app1771.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

/**
 * Binds the web view and the progress view of WebPaymentFragment. Both are required, so a missing or wrongly
 * typed id fails as soon as binding runs.
 */
public class WebPaymentFragment_ViewBinding implements Unbinder {
    private WebPaymentFragment target;

    @UiThread
    public WebPaymentFragment_ViewBinding(WebPaymentFragment target, View source) {
        this.target = target;

        // The web view is looked up first, so when both ids are missing the error names mWebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebPaymentFragment target = this.target;
        // Unbinding can happen only once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Both fields go null together, so fragment code running after unbind must check them
        // before use.
        target.mWebView = null;
        target.mProgressBar = null;
    }
}
