/*
 * Shows a read-only list of past purchases in a vertical RecyclerView with dividers. newInstance
 * puts the list into the argument bundle, and onAttach keeps the host activity as MenuController.
 * onViewCreated reads the list back and hands it with the controller to a PurchaseHistoryAdapter.
 * The fragment keeps no reference to the list or the adapter, so nothing here changes them once
 * they are shown.
 */
package com.ralvevex.app1771.fragment.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.history.PurchaseModel;
import com.ralvevex.app1771.recycler.adapter.shop.PurchaseHistoryAdapter;
import com.ralvevex.app1771.recycler.decoration.SimpleDividerItemDecoration;
import com.ralvevex.app1771.recycler.holder.shop.PurchaseHistoryViewHolder;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.Logger;

import java.io.Serializable;
import java.util.List;

public class MyPurchasesListFragment extends Fragment {

    private static final String TAG = MyPurchasesListFragment.class.getSimpleName();
    private static final String PURCHASES_EXTRA = "PURCHASES_EXTRA";

    @BindView(R.id.recycler) RecyclerView mRecycler;

    private MenuController mMenuController;

    public static MyPurchasesListFragment newInstance(List<PurchaseModel> purchases) {
        MyPurchasesListFragment fragment = new MyPurchasesListFragment();
        Bundle args = new Bundle();
        // Casting to Serializable needs a list implementation that is Serializable; any other list
        // throws a ClassCastException at this line.
        args.putSerializable(PURCHASES_EXTRA, (Serializable) purchases);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Kept only so it can be passed to the adapter in onViewCreated; onAttach runs first, so
        // it is set by then.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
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
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Read locally on every view creation; the fragment holds no field for it.
        List<PurchaseModel> purchases = (List<PurchaseModel>) getArguments().getSerializable(PURCHASES_EXTRA);

        // setHasFixedSize tells the RecyclerView that item changes do not change its own size, so
        // adapter updates need no full layout pass.
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        // The adapter gets the controller from onAttach together with the purchases.
        RecyclerView.Adapter<PurchaseHistoryViewHolder> adapter = new PurchaseHistoryAdapter(purchases, mMenuController);
        mRecycler.setAdapter(adapter);
    }

}
