/*
 * Lists service categories in a RecyclerView. Each row inflates item_service_category and gets a
 * ServiceCategoryViewHolder that holds the one OnSwitchedToServiceCategoryItemsListener passed in.
 * Binding passes the category at that position. The category list is kept by reference and cannot
 * be changed through this adapter.
 */
package com.ralvevex.app1771.recycler.adapter.booking;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.fragment.booking.OnSwitchedToServiceCategoryItemsListener;
import com.ralvevex.app1771.model.booking.BookingCategoryModel;
import com.ralvevex.app1771.recycler.holder.booking.ServiceCategoryViewHolder;

import java.util.List;

public class ServiceCategoryAdapter extends RecyclerView.Adapter<ServiceCategoryViewHolder> {

    private final List<BookingCategoryModel> mServiceCategories;
    private final OnSwitchedToServiceCategoryItemsListener mOnSwitchedToServiceCategoryItemsListener;

    public ServiceCategoryAdapter(List<BookingCategoryModel> serviceCategories,
                                  OnSwitchedToServiceCategoryItemsListener onSwitchedToServiceCategoryItemsListener) {
        mServiceCategories = serviceCategories;
        mOnSwitchedToServiceCategoryItemsListener = onSwitchedToServiceCategoryItemsListener;
    }

    @Override
    public ServiceCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_category, parent, false);
        return new ServiceCategoryViewHolder(root, mOnSwitchedToServiceCategoryItemsListener);
    }

    @Override
    public void onBindViewHolder(ServiceCategoryViewHolder holder, int position) {
        holder.bind(mServiceCategories.get(position));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called without a check.
        return mServiceCategories.size();
    }
}
