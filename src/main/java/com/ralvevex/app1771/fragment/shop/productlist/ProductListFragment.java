/*
 * Shows a searchable, refreshable list of shop products for either a category or a past purchase,
 * whichever was passed to newInstance. onAttach takes the MenuController, onCreateView binds the
 * views, and onViewCreated builds the presenter and adapter and requests products if none are held
 * yet. Results return through onProductsReceived or onErrorReceived, which refill mProducts in
 * place and notify the adapter. A wish list change flips the product locally first and then sends
 * the request; toggleWishListButton flips it back.
 */
package com.ralvevex.app1771.fragment.shop.productlist;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.history.PurchaseModel;
import com.ralvevex.app1771.model.shop.ShopCategoryModel;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.model.template.AbstractTemplate;
import com.ralvevex.app1771.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app1771.recycler.adapter.shop.ProductAdapter;
import com.ralvevex.app1771.recycler.decoration.SimpleDividerItemDecoration;
import com.ralvevex.app1771.util.AppLogoHelper;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.PriceFormatter;
import com.ralvevex.app1771.util.SoftKeyboardUtils;
import com.ralvevex.app1771.view.BrandPlaceholderView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends Fragment implements
        ProductListContract.View {

    public static final String TAG = ProductListFragment.class.getSimpleName();

    /**
     * Argument keys. Each factory sets exactly one of them, and that choice decides which adapter
     * and which request are used.
     */
    private static final String CATEGORY_EXTRA = "CATEGORY_EXTRA";
    private static final String PURCHASE_EXTRA = "PURCHASE_EXTRA";

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    BrandPlaceholderView mPlaceholder;
    @BindView(R.id.edit_search)
    EditText mSearchEdit;

    private ProductListContract.Presenter mPresenter;
    private FilteredProductsListAdapter mAdapter;
    /**
     * This list is passed to the adapter constructors. Updates are made in place with clear and
     * addAll, then notifyDataSetChanged.
     */
    private List<ShopProductModel> mProducts = new ArrayList<>();
    private MenuController mMenuController;
    private ShopCategoryModel mCategory;
    private PurchaseModel mPurchase;

    public static ProductListFragment newInstance(ShopCategoryModel category) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putSerializable(CATEGORY_EXTRA, category);
        fragment.setArguments(args);
        return fragment;
    }

    public static ProductListFragment newInstance(PurchaseModel purchaseModel) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putSerializable(PURCHASE_EXTRA, purchaseModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity, cast to MenuController, supplies the presenter's dependencies, the
        // template, the brand color and the logo.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_product_list, container, false);
        // Fills the @BindView fields through ProductListFragment_ViewBinding; onViewCreated needs
        // them.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // A new presenter is built each time the view is created; the previous one was told
        // onDestroyView.
        mPresenter = new ProductListPresenter(this, mMenuController);
        initRecycler();
        mPlaceholder.setText(R.string.SHOP_COMING_SOON);
        AppLogoHelper.initLogo(mPlaceholder, mMenuController);
        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
        mSearchEdit.addTextChangedListener(this);
        // mProducts outlives the view. When the view is recreated with items already held, they
        // are redrawn without a new request.
        if (mProducts.isEmpty()) {
            requestProducts();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter must be built by the attempt methods before setAdapter. If only a category is
     * set, the purchase step leaves the category adapter in place.
     */
    private void initRecycler() {
        Logger.v(TAG, "initRecycler");
        mPlaceholder.setColor(mMenuController.getBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setEmptyView(mPlaceholder);
        Logger.v(TAG, "initRecycler ");
        Bundle args = getArguments();
        // getSerializable returns null for an absent key, so for instances made by newInstance
        // exactly one of mCategory and mPurchase is non-null.
        mCategory = (ShopCategoryModel) args.getSerializable(CATEGORY_EXTRA);
        mPurchase = (PurchaseModel) args.getSerializable(PURCHASE_EXTRA);
        attemptCategoryProductsRecyclerInit();
        attemptPurchaseProductsRecyclerInit();
        mRecycler.setAdapter(mAdapter);
    }

    private void attemptCategoryProductsRecyclerInit() {
        Logger.v(TAG, "attemptCategoryProductsRecyclerInit");
        if (mCategory != null) {
            AbstractTemplate template = mMenuController.getTemplate();
            // For categories, the template supplies both the recycler's layout and the adapter.
            template.initProductListRecycler(mRecycler);
            mAdapter = template.getProductListAdapter(mProducts, mMenuController, this);
        }
    }

    private void attemptPurchaseProductsRecyclerInit() {
        Logger.v(TAG, "attemptPurchaseProductsRecyclerInit");
        if (mPurchase != null) {
            // Purchase lists always use a vertical linear layout with dividers and a
            // ProductAdapter.
            mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecycler.setLayoutManager(layoutManager);
            mAdapter = new ProductAdapter(mProducts, mMenuController, this);
        }
    }

    /**
     * The category takes priority over the purchase. If neither is set, nothing is requested.
     */
    private void requestProducts() {
        if (mCategory != null) {
            mPresenter.requestProductsListByCategory(mCategory.id());
        } else if (mPurchase != null) {
            mPresenter.requestProductsListByPurchase(mPurchase.id());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        if (mCategory != null) {
            getActivity().setTitle(mCategory.name());
        }
        if (mPurchase != null) {
            // For a purchase, the title is its price formatted with its currency, for example a
            // price in the purchase's own currency symbol.
            getActivity().setTitle(PriceFormatter.format(mPurchase.currency(), mPurchase.price()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Stops any running refresh spinner and its animation so it is not left showing when the
        // screen returns.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        // Hides the keyboard that the search box may have opened.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        mPresenter.onDestroyView();
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestProducts();
    }

    @Override
    public void onProductsReceived(List<ShopProductModel> products) {
        // A null or empty response keeps the items already held and only shows the brand
        // placeholder.
        mRefreshLayout.setRefreshing(false);
        if (products == null || products.isEmpty()) {
            mPlaceholder.showBrand();
        } else {
            mProducts.clear();
            mProducts.addAll(products);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErrorReceived(Integer serverErrorId, String serverErrorMsg) {
        mRefreshLayout.setRefreshing(false);
        // On error, items already shown stay in place; the placeholder appears only when nothing
        // is held.
        if (mProducts.isEmpty()) {
            mPlaceholder.showBrand();
        }
        ErrorHelper.showToast(getContext(), serverErrorId, serverErrorMsg);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes a blank query count as empty. The placeholder's progress shows only for
        // an empty filter, and the adapter does the filtering.
        String filterText = s.toString().trim();
        mPlaceholder.setProgressVisible(filterText.isEmpty());
        mAdapter.filterList(filterText);
    }

    @Override
    public void onWishButtonClicked(ShopProductModel product) {
        Logger.v(TAG, "onWishButtonClicked");
        // The change is optimistic. The product is flipped and redrawn first, and the old value
        // picks the request: a product that was wished (true) is removed, one that was not is
        // added.
        boolean isWished = product.isWished();
        product.setIsWished(!isWished);
        mAdapter.notifyDataSetChanged();
        if (isWished) {
            mPresenter.requestRemoveFromWishList(product);
        } else {
            mPresenter.requestAddToWishList(product);
        }
    }

    @Override
    public void toggleWishListButton(ShopProductModel product) {
        Logger.v(TAG, "toggleWishListButton");
        // Reverses the optimistic flip from onWishButtonClicked and redraws the list.
        product.setIsWished(!product.isWished());
        mAdapter.notifyDataSetChanged();
    }
}
