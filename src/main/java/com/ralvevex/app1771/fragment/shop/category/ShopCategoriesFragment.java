/*
 * Shows one level of shop categories in a refreshable list. The parent category travels in the
 * fragment arguments. `onViewCreated` turns those arguments into `mParentId` and `mParentName`,
 * builds the list from the activity's template, and asks a fresh presenter for data. The
 * presenter's callbacks then fill the adapter or show the brand placeholder. `onAttach` must set
 * `mMenuController` before the view is created, because colors, the template, the request manager
 * and the title all come from it.
 */
package com.ralvevex.app1771.fragment.shop.category;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.settings.NavigationItem;
import com.ralvevex.app1771.model.shop.ShopCategoryModel;
import com.ralvevex.app1771.model.template.AbstractTemplate;
import com.ralvevex.app1771.recycler.adapter.shop.ShopCategoryAdapter;
import com.ralvevex.app1771.util.AppLogoHelper;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.view.BrandPlaceholderView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class ShopCategoriesFragment extends Fragment implements ShopCategoriesContract.View {

    public static final String TAG = ShopCategoriesFragment.class.getSimpleName();

    private static final String PARENT_ID_EXTRA = "PARENT_ID_EXTRA";
    private static final String PARENT_NAME_EXTRA = "PARENT_NAME_EXTRA";
    /**
     * Stands for "no parent" in the arguments, because a Bundle int cannot hold null.
     */
    private static final int ROOT_CATEGORY_ID = -1;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    BrandPlaceholderView mPlaceholder;

    @BindString(R.string.SHOP_CATEGORIES)
    String mTitle;

    private ShopCategoriesContract.Presenter mPresenter;
    private MenuController mMenuController;

    /**
     * Null means the top level; this is passed as is to the category request.
     */
    private Integer mParentId = null;
    /**
     * Null for the top level, in which case `onResume` picks a different title.
     */
    private String mParentName = null;

    private ShopCategoryAdapter mAdapter;

    public ShopCategoriesFragment() {
    }

    public static ShopCategoriesFragment newInstance() {
        return newInstance(null);
    }

    /**
     * A null parent is stored as -1 with no name. A parent with id 7 is stored as 7, and
     * `onViewCreated` reads it back as 7, while -1 becomes null.
     */
    public static ShopCategoriesFragment newInstance(ShopCategoryModel parentCategory) {
        ShopCategoriesFragment shopCategoriesFragment = new ShopCategoriesFragment();

        Bundle args = new Bundle();
        args.putInt(PARENT_ID_EXTRA, parentCategory != null ? parentCategory.id() : ROOT_CATEGORY_ID);
        args.putString(PARENT_NAME_EXTRA, parentCategory != null ? parentCategory.name() : null);

        shopCategoriesFragment.setArguments(args);
        return shopCategoriesFragment;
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
        View root = inflater.inflate(R.layout.fragment_shop_categories, container, false);
        ButterKnife.bind(ShopCategoriesFragment.this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // A new presenter is built for each view, so it never holds a request left over from an
        // earlier view.
        mPresenter = new ShopCategoriesPresenter(this, mMenuController);
        int parentId = getArguments().getInt(PARENT_ID_EXTRA);
        mParentId = (parentId == ROOT_CATEGORY_ID) ? null : parentId;
        mParentName = getArguments().getString(PARENT_NAME_EXTRA);

        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(ShopCategoriesFragment.this);
        mPlaceholder.setText(R.string.SHOP_COMING_SOON);
        AppLogoHelper.initLogo(mPlaceholder, mMenuController);
        initRecycler();
        // Asks the server only when the adapter has no items; otherwise it just redraws what the
        // adapter already holds.
        if (mAdapter.isEmpty()) {
            mPresenter.requestShopCategories(mParentId);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The layout manager and fixed size are set first, then the template adjusts the recycler and
     * supplies the adapter. The placeholder is registered as the empty view, so it shows whenever
     * the adapter has no items.
     */
    private void initRecycler() {
        Logger.v(TAG, "initRecycler");
        mPlaceholder.setColor(mMenuController.getBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        AbstractTemplate template = mMenuController.getTemplate();
        template.initShopCategoriesRecycler(mRecycler);

        mAdapter = template.getShopCategoriesAdapter(mMenuController);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * The title comes from the parent category's name first. Failing that, it uses the server's
     * title for the shop menu item, and otherwise the bundled `SHOP_CATEGORIES` string.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        if (!Utils.isEmpty(mParentName)) {
            getActivity().setTitle(mParentName);
        } else {
            String serverTitle = mMenuController.appConfigStorage().findNavigationItemTitle(NavigationItem.MenuType.SHOP);
            getActivity().setTitle(Utils.isEmpty(serverTitle) ? mTitle : serverTitle);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Guarded because this field is only set once the views have been bound.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Cancels any request still in flight, so no result is delivered after the views are torn
        // down.
        mPresenter.onDestroyView();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // Pull-to-refresh asks again for the same parent the screen was opened with.
        mPresenter.requestShopCategories(mParentId);
    }

    @Override
    public void onShopCategoriesRequestSuccess(List<ShopCategoryModel> shopCategories) {
        mRefreshLayout.setRefreshing(false);
        // Both a null and an empty result show the brand placeholder instead of touching the
        // adapter.
        if (shopCategories == null || shopCategories.isEmpty()) {
            mPlaceholder.showBrand();
        } else {
            mAdapter.addAll(shopCategories);
        }
    }

    @Override
    public void onShopCategoriesRequestError(Integer errorId, String errorMsg) {
        mRefreshLayout.setRefreshing(false);
        // Items already listed stay on screen after a failed refresh; the placeholder appears only
        // when there is nothing to show.
        if (mAdapter.isEmpty()) {
            mPlaceholder.showBrand();
        }
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
        mAdapter.notifyDataSetChanged();
    }
}
