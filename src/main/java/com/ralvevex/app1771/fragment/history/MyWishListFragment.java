/*
 * Shows the user's wished products and removes them by id on request. newInstance stores the
 * product list in the arguments. onAttach takes the MenuController from the activity, and onCreate
 * takes the wish-button listener from the parent fragment. onViewCreated reads the list back and
 * lets a DefaultTemplate set up the RecyclerView and build the product adapter.
 * deleteProductFromWishlist then removes from that same list and refreshes the adapter.
 */
package com.ralvevex.app1771.fragment.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.interfaces.OnWishButtonClickedListener;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.model.template.AbstractTemplate;
import com.ralvevex.app1771.model.template.DefaultTemplate;
import com.ralvevex.app1771.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.Logger;

import java.io.Serializable;
import java.util.List;

public class MyWishListFragment extends Fragment {

    private static final String TAG = MyWishListFragment.class.getSimpleName();
    private static final String WISH_PRODUCTS = "WISH_PRODUCTS";

    @BindView(R.id.recycler) RecyclerView mRecycler;

    private MenuController mMenuController;
    /**
     * Filled in onViewCreated and passed to getProductListAdapter. deleteProductFromWishlist
     * removes entries from this list object.
     */
    private List<ShopProductModel> mWishProducts;
    /**
     * Taken from the parent fragment and passed to the adapter the template builds.
     */
    private OnWishButtonClickedListener mOnWishButtonClickedListener;

    private FilteredProductsListAdapter mAdapter;

    public static MyWishListFragment newInstance(List<ShopProductModel> wishProducts) {
        MyWishListFragment fragment = new MyWishListFragment();
        Bundle args = new Bundle();
        // The list implementation must be Serializable, or this cast throws a ClassCastException.
        args.putSerializable(WISH_PRODUCTS, (Serializable) wishProducts);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Set in onCreate so it exists before onViewCreated builds the adapter.
        mOnWishButtonClickedListener = CastHelper.castFragment(getParentFragment(), OnWishButtonClickedListener.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.recycler_layout, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        mWishProducts = (List<ShopProductModel>) getArguments().getSerializable(WISH_PRODUCTS);

        mRecycler.setHasFixedSize(true);
        // Turns off item animations, so the full refresh after a deletion redraws without
        // animating items.
        mRecycler.setItemAnimator(null);

        // The template, rather than this fragment, configures the recycler (for example its layout
        // manager) and chooses the adapter class.
        AbstractTemplate template = new DefaultTemplate();
        template.initProductListRecycler(mRecycler);
        mAdapter = template.getProductListAdapter(mWishProducts,
                mMenuController, mOnWishButtonClickedListener);
        mRecycler.setAdapter(mAdapter);
    }

    public void deleteProductFromWishlist(int productId) {
        // Linear search for the first product with a matching id. With duplicate ids only the
        // first is removed, and an id with no match leaves the list and adapter untouched.
        ShopProductModel product = null;
        for (ShopProductModel model : mWishProducts) {
            if (model.id() == productId) {
                product = model;
                break;
            }
        }
        if (product != null) {
            mWishProducts.remove(product);
            // Rebinds every row, because the removed item's position was not tracked.
            mAdapter.notifyDataSetChanged();
        }
    }
}
