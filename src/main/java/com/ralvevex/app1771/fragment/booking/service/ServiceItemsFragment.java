/*
 * Shows the services of one category chosen in the parent fragment, with a control that goes back
 * to the category list. The parent calls setCategory to load a category and updateItems to redraw
 * the rows, and both post their work to the main thread. The last category received is kept so
 * that an add click can be reported to the parent together with it. Back and add actions both go
 * out through listeners that the parent fragment implements.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.booking.OnServiceAddedListener;
import com.ralvevex.app1771.fragment.booking.OnSwitchedToServiceCategoryListener;
import com.ralvevex.app1771.model.booking.BookingCategoryModel;
import com.ralvevex.app1771.model.booking.BookingServiceModel;
import com.ralvevex.app1771.recycler.adapter.booking.ServiceItemAdapter;
import com.ralvevex.app1771.recycler.decoration.SimpleDividerItemDecoration;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ServiceItemsFragment extends Fragment implements ServiceItemAdapter.OnAddClickedListener {

    public static final String TAG = ServiceItemsFragment.class.getSimpleName();

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    @BindView(R.id.category_title)
    TextView mCategoryTitle;
    @BindView(R.id.services_recycler)
    RecyclerView mRecycler;

    private MenuController mMenuController;
    private OnSwitchedToServiceCategoryListener mOnSwitchedToServiceCategoryListener;
    private OnServiceAddedListener mOnServiceAddedListener;
    private RecyclerView.Adapter mAdapter;

    /**
     * Set by onCategoryReceived. It is null until the first setCategory has run, and it is
     * forwarded with every add click.
     */
    private BookingCategoryModel mCategory;
    /**
     * Cleared and refilled in place, so it stays the list the adapter was built with.
     */
    private List<BookingServiceModel> mServices = new ArrayList<>();

    public static ServiceItemsFragment newInstance() {
        ServiceItemsFragment fragment = new ServiceItemsFragment();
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
        Logger.v(TAG, "onCreate");
        Fragment parent = getParentFragment();
        // The parent fragment must implement both listener interfaces.
        mOnSwitchedToServiceCategoryListener = CastHelper.castFragment(parent, OnSwitchedToServiceCategoryListener.class);
        mOnServiceAddedListener = CastHelper.castFragment(parent, OnServiceAddedListener.class);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_service_items, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(layoutManager);

        // This fragment is the add listener, so the add buttons on the rows reach onAddClicked.
        mAdapter = new ServiceItemAdapter(mServices, mMenuController, this);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Redraws every row on the main thread without changing mServices.
     */
    public void updateItems() {
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Posted like updateItems, so it may be called from any thread. mCategoryTitle and mAdapter
     * must exist by the time the runnable runs.
     */
    public void setCategory(final BookingCategoryModel category) {
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onCategoryReceived(category);
            }
        });
    }

    /**
     * Stores the category and shows its name, then rebuilds the list with its services followed by
     * its group services. Example: a category with 3 services and 2 group services gives 5 rows,
     * with the group services at positions 3 and 4.
     */
    private void onCategoryReceived(BookingCategoryModel category) {
        mCategory = category;
        mCategoryTitle.setText(category.name());
        mServices.clear();
        mServices.addAll(category.services());
        mServices.addAll(category.groupServices());
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.back_to_categories)
    public void onBackToCategoriesClicked() {
        // Only notifies the parent; switching the shown fragment is left to the parent.
        mOnSwitchedToServiceCategoryListener.onSwitchedToServiceCategory();
    }

    @Override
    public void onAddClicked(BookingServiceModel model, ServiceItemAdapter.AddServiceButton addServiceButton) {
        // The stored category is sent along with the model and button, so a click before any
        // setCategory has run sends a null category.
        mOnServiceAddedListener.onServiceAdded(model, mCategory, addServiceButton);
    }
}
