/*
 * Lists the booking service categories supplied by the parent fragment. The parent pushes data
 * through setCategories or setError, which post their work to the main thread, so they can be
 * called from other threads. Both change the single list that was passed to ServiceCategoryAdapter
 * and then tell the adapter to redraw. Taps on a category go from the adapter to the parent's
 * OnSwitchedToServiceCategoryItemsListener.
 */
package com.ralvevex.app1771.fragment.booking.service;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.ralvevex.app1771.fragment.booking.OnSwitchedToServiceCategoryItemsListener;
import com.ralvevex.app1771.model.booking.BookingCategoryModel;
import com.ralvevex.app1771.recycler.adapter.booking.ServiceCategoryAdapter;
import com.ralvevex.app1771.recycler.decoration.SimpleDividerItemDecoration;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.view.PlaceholderView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

public class ServiceCategoriesFragment extends Fragment {

    public static final String TAG = ServiceCategoriesFragment.class.getSimpleName();

    /**
     * Bound to the main looper, so posted updates touch views on the UI thread.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;
    @BindView(R.id.service_categories_recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;

    private MenuController mMenuController;
    private OnSwitchedToServiceCategoryItemsListener mOnSwitchedToServiceCategoryItemsListener;
    private RecyclerView.Adapter mAdapter;

    /**
     * Final and only ever cleared and refilled, so it stays the same object that was handed to the
     * adapter in onViewCreated.
     */
    private final List<BookingCategoryModel> mServiceCategories = new ArrayList<>();

    public static ServiceCategoriesFragment newInstance() {
        ServiceCategoriesFragment fragment = new ServiceCategoriesFragment();
        Bundle args = new Bundle();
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
        // The parent fragment must implement this listener; it is passed on to the adapter in
        // onViewCreated.
        mOnSwitchedToServiceCategoryItemsListener = CastHelper.castFragment(getParentFragment(),
                OnSwitchedToServiceCategoryItemsListener.class);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_service_categories, container, false);
        // Fills mPlaceholder and mRecycler from the inflated layout, and onViewCreated relies on
        // both.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The placeholder is tinted with the brand color and registered as the recycler's empty
        // view before the adapter is attached.
        mPlaceholder.setColor(mMenuController.getBrandColor());
        mRecycler.setEmptyView(mPlaceholder);
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(layoutManager);

        mAdapter = new ServiceCategoryAdapter(mServiceCategories, mOnSwitchedToServiceCategoryItemsListener);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Replaces the shown categories with the given list. The runnable uses mPlaceholder and
     * mAdapter, so the view must have been created by the time it runs. An empty list leaves the
     * same state as setError.
     */
    public void setCategories(final List<BookingCategoryModel> categories) {
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mPlaceholder.showText();
                mServiceCategories.clear();
                mServiceCategories.addAll(categories);
                // This call is needed because the list was changed in place rather than handed to
                // the adapter again.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Empties the list and redraws, with the same result as calling setCategories with an empty
     * list.
     */
    public void setError() {
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mPlaceholder.showText();
                mServiceCategories.clear();
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
