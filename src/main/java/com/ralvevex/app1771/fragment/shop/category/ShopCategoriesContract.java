/*
 * Sets the two-way contract for the shop category list. The view asks the presenter for the
 * categories under a parent id, and the presenter answers with either a list or an error id and
 * message. The view also serves as the pull-to-refresh listener and says whether the drawer is
 * enabled.
 */
package com.ralvevex.app1771.fragment.shop.category;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.model.shop.ShopCategoryModel;

import java.util.List;

interface ShopCategoriesContract {

    interface Presenter {

        void requestShopCategories(Integer parentCategoryId);

        void onDestroyView();
    }

    interface View extends OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        void onShopCategoriesRequestSuccess(List<ShopCategoryModel> shopCategories);

        void onShopCategoriesRequestError(Integer errorId, String errorMsg);
    }
}
