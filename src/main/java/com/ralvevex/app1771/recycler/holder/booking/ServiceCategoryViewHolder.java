/*
 * Shows one service category's name in a list row. When the row is tapped, it passes that category
 * to a listener that switches to the category's items. bind must run before a tap, because the
 * click reports the last category bound.
 */
package com.ralvevex.app1771.recycler.holder.booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.fragment.booking.OnSwitchedToServiceCategoryItemsListener;
import com.ralvevex.app1771.model.booking.BookingCategoryModel;

public class ServiceCategoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.service_category_title)
    TextView mTitleView;

    /**
     * Never null-checked, so a holder built with a null listener throws NullPointerException on
     * tap.
     */
    private final OnSwitchedToServiceCategoryItemsListener mOnSwitchedToServiceCategoryItemsListener;

    private BookingCategoryModel mCategory;

    public ServiceCategoryViewHolder(View itemView, OnSwitchedToServiceCategoryItemsListener onSwitchedToServiceCategoryItemsListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mOnSwitchedToServiceCategoryItemsListener = onSwitchedToServiceCategoryItemsListener;
    }

    public void bind(BookingCategoryModel category) {
        // Holders are reused across rows, so the click must report whichever category this row
        // shows now.
        mCategory = category;
        mTitleView.setText(category.name());
    }

    @OnClick(R.id.service_category_root)
    void onCategoryClicked() {
        mOnSwitchedToServiceCategoryItemsListener.onSwitchedToServiceCategoryItems(mCategory);
    }
}
