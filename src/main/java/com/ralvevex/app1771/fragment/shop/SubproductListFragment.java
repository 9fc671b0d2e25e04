/*
 * Lists the sub-products of one shop product in a vertical recycler inside a nested scroll view.
 * newInstance packs the product, its sub-products and whether quantities may be edited into the
 * fragment arguments. onViewCreated unpacks them to build the adapter, which also gets the
 * MenuController captured at attach time. scrollToTop resets the scroll position on request.
 */
package com.ralvevex.app1771.fragment.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.model.shop.ShopSubProductModel;
import com.ralvevex.app1771.recycler.adapter.shop.SubProductAdapter;
import com.ralvevex.app1771.util.CastHelper;

import java.io.Serializable;
import java.util.List;

public class SubproductListFragment extends Fragment {
    private static final String SUBPRODUCTS_EXTRA = "SUBPRODUCTS_EXTRA";
    private static final String PRODUCT_EXTRA = "PRODUCT_EXTRA";
    private static final String CAN_EDIT_QUANTITIES_EXTRA = "CAN_EDIT_QUANTITIES_EXTRA";

    @BindView(R.id.nested_scroll)
    NestedScrollView mNestedScroll;
    @BindView(R.id.recycler)
    RecyclerView mSubproductRecycler;

    private MenuController mMenuController;

    public static SubproductListFragment newInstance(ShopProductModel product, List<ShopSubProductModel> subProducts, boolean canEditQuantities) {
        SubproductListFragment fragment = new SubproductListFragment();
        Bundle args = new Bundle();
        // The cast requires the passed list to be Serializable, for example an ArrayList; any
        // other list type throws ClassCastException here.
        args.putSerializable(SUBPRODUCTS_EXTRA, (Serializable) subProducts);
        args.putSerializable(PRODUCT_EXTRA, product);
        args.putBoolean(CAN_EDIT_QUANTITIES_EXTRA, canEditQuantities);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subproduct_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding must come first so both view fields are set before the recycler is configured
        // below.
        ButterKnife.bind(this, view);

        boolean canEditQuantities = getArguments().getBoolean(CAN_EDIT_QUANTITIES_EXTRA);
        ShopProductModel product = (ShopProductModel) getArguments().getSerializable(PRODUCT_EXTRA);
        // Reads back the same list object type that newInstance stored under this key.
        List<ShopSubProductModel> subProducts = (List<ShopSubProductModel>) getArguments().getSerializable(SUBPRODUCTS_EXTRA);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mSubproductRecycler.setLayoutManager(layoutManager);
        // The two nulls and the final false are passed as they stand; only canEditQuantities comes
        // from the arguments.
        SubProductAdapter adapter = new SubProductAdapter(product, subProducts, mMenuController, null, null, canEditQuantities, false);
        mSubproductRecycler.setAdapter(adapter);
    }

    public void scrollToTop() {
        // Resets the outer NestedScrollView rather than the recycler. It needs onViewCreated to
        // have bound the view first, otherwise mNestedScroll is still null.
        mNestedScroll.scrollTo(0, 0);
    }
}
