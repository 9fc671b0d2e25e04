/*
 * Finishes a purchase for the menu screen: it empties the cart, returns home, may offer the rating
 * dialog and shows a short completion toast.
 */
package com.ralvevex.app1771.activity.menu;

import android.widget.Toast;

import com.ralvevex.app1771.R;

public class PurchaseCompletionHelper {

    public static void onPurchaseCompleted(MenuController controller) {
        controller.getMyCartManager().clear();
        controller.getNavigationController().goHomePage();
        controller.getNavigationController().attemptShowRateDialog();
        Toast.makeText(controller.getActivity(), R.string.PURCHASE_COMPLETED, Toast.LENGTH_SHORT).show();
    }
}
