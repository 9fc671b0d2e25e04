/*
 * View binding for SplashActivity: it finds the refresh layout and the progress view in the
 * window's decor view, and unbind sets them back to null.
 */
package com.ralvevex.app1771.activity.splash;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.base.BaseActivity_ViewBinding;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

/**
 * Binds the refresh layout and the progress view of SplashActivity; the superclass binding fills
 * BaseActivity's primary color.
 */
public class SplashActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null while bound. Its null check in unbind rejects a second call.
     */
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // Searches the activity's whole decor view for the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        // The superclass binding receives only the source view's context.
        super(target, source.getContext());

        this.target = target;

        // Each lookup throws if activity_splash lacks the id or the view has another type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressView'", CircularProgressView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind call throws here, because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first, so a repeated unbind throws instead of nulling the fields twice.
        this.target = null;

        target.mRefreshLayout = null;
        target.mProgressView = null;

        // Runs after this class's fields are cleared, which releases the superclass bindings last.
        super.unbind();
    }
}
