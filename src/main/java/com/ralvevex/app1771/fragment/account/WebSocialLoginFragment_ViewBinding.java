/*
 * Assigns the fragment's view fields from the inflated layout when constructed and clears them in
 * unbind. After unbind the fragment holds no references to the destroyed views.
 */
package com.ralvevex.app1771.fragment.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

/**
 * Binds the web view and the progress view of WebSocialLoginFragment. Both are required, so a missing or wrongly
 * typed id fails as soon as binding runs.
 */
public class WebSocialLoginFragment_ViewBinding implements Unbinder {
    private WebSocialLoginFragment target;

    @UiThread
    public WebSocialLoginFragment_ViewBinding(WebSocialLoginFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if R.id.progress_bar is absent or is not a
        // CircularProgressView; the quoted name only labels that error.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebSocialLoginFragment target = this.target;
        // Unbinding can happen only once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the old views be collected while the fragment itself lives on,
        // so the fragment must not touch them after this.
        target.mProgressBar = null;
        target.mWebView = null;
    }
}
