/*
 * View binding for MenuActivity: it finds the required views in the window's decor view and
 * assigns them to the activity's fields, and unbind clears them again.
 */
package com.ralvevex.app1771.activity.menu;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.base.BaseActivity_ViewBinding;

/**
 * Binds the drawer, its container, the toolbar and the status bar view of MenuActivity; the
 * superclass binding fills BaseActivity's primary color.
 */
public class MenuActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null while bound. unbind uses it to detect a second call.
     */
    private MenuActivity target;

    @UiThread
    public MenuActivity_ViewBinding(MenuActivity target) {
        // Uses the activity's whole decor view as the place to search for the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MenuActivity_ViewBinding(MenuActivity target, View source) {
        // The superclass needs only a Context to fill its resources, so it gets the context of the
        // source view.
        super(target, source.getContext());

        this.target = target;

        // Each lookup throws if activity_menu lacks the id or the view has another type.
        target.mDrawer = Utils.findRequiredViewAsType(source, R.id.menu_activity_root, "field 'mDrawer'", DrawerLayout.class);
        target.mDrawerContainer = Utils.findRequiredViewAsType(source, R.id.drawer_container, "field 'mDrawerContainer'", RelativeLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // Found without a type check and kept as a plain View.
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    }

    @Override
    public void unbind() {
        MenuActivity target = this.target;
        // A second unbind call throws here, because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so that any later unbind call fails at the check above.
        this.target = null;

        target.mDrawer = null;
        target.mDrawerContainer = null;
        target.mToolbar = null;
        target.mStatusBar = null;

        // The superclass bindings are released after this class's own bindings.
        super.unbind();
    }
}
