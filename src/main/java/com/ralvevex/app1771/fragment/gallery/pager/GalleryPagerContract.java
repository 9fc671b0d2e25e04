/*
 * Defines the two-way contract for the gallery pager: the view asks the presenter to toggle a
 * like, count a share or release its work, and the presenter reports the like result back.
 */
package com.ralvevex.app1771.fragment.gallery.pager;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.view.VelocityViewPager;

interface GalleryPagerContract {
    interface Presenter {
        void onDestroyView();
        void requestToggleLike(int itemId);
        void requestIncrementAmountOfShares(int itemId);
    }

    interface View extends OnDrawerOptionEnabled, VelocityViewPager.OnPageChangeListener {
        void onToggleLikeSuccess();
        void onToggleLikeError(@StringRes Integer errorId, String errorMsg);
    }
}
