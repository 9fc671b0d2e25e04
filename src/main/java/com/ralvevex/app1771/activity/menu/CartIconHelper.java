/*
 * Shows the cart menu item with a badge of the cart's total quantity whenever the cart has items.
 * Tapping the icon navigates to the cart. The activity passed in must also implement
 * MenuController, since it supplies the cart manager, template, brand colour and navigation.
 */
package com.ralvevex.app1771.activity.menu;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.tool.MyCartManager;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.view.BadgeView;

class CartIconHelper {

    private static final String TAG = CartIconHelper.class.getSimpleName();

    private final Animation mBounceAnimation;
    private final Context mContext;
    private final MenuController mMenuController;

    CartIconHelper(Activity activity) {
        mContext = activity;
        mBounceAnimation = AnimationUtils.loadAnimation(activity, R.anim.cart_badge_bounce);
        // The cast throws ClassCastException if the activity does not implement MenuController.
        mMenuController = (MenuController) activity;
    }

    void attemptShowCart(Menu menu) {
        MyCartManager myCartManager = mMenuController.getMyCartManager();

        // When the cart is empty the menu item is left untouched, so it keeps whatever visibility
        // the menu gave it.
        boolean isCartAvailable = myCartManager.isEmpty() == false;

        Logger.v(TAG, "attemptShowCart, isCartAvailable " + isCartAvailable);
        if (isCartAvailable) {
            MenuItem menuItem = menu.findItem(R.id.menu_item_cart);
            menuItem.setVisible(true);
            // The action view is replaced on each call, so a fresh icon and badge are built every
            // time the menu is prepared.
            MenuItemCompat.setActionView(menuItem, R.layout.cart_icon_layout);

            ImageView cartIcon = (ImageView) MenuItemCompat.getActionView(menuItem).findViewById(R.id.cart_icon);
            cartIcon.setOnClickListener(mGoCartClickedListener);

            BadgeView badge = new BadgeView(mContext, cartIcon);
            badge.setBadgePosition(2);
            badge.setText(String.valueOf(myCartManager.totalQuantity()));

            // The template styles the icon and badge with the brand colour before the badge is
            // shown.
            mMenuController.getTemplate().initCartIcon(cartIcon, badge, mMenuController.getBrandColor());

            badge.show();
            // The loaded animation is checked for null before it is started.
            if (mBounceAnimation != null) {
                badge.startAnimation(mBounceAnimation);
            }
        }
    }

    /**
     * Initialized with the object, before the constructor body runs, but it only touches
     * mMenuController when clicked.
     */
    private final View.OnClickListener mGoCartClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mMenuController.getNavigationController().goMyCart();
        }
    };
}
