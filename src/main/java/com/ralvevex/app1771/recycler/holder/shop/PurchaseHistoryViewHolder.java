/*
 * Shows one past order as a row with its formatted date, its total with currency and a colored
 * status label. bind stores the purchase, and the root click handler later passes it to navigation
 * to list the order's products.
 */
package com.ralvevex.app1771.recycler.holder.shop;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.history.PurchaseModel;
import com.ralvevex.app1771.util.PriceFormatter;
import com.ralvevex.app1771.util.TimeUtils;

public class PurchaseHistoryViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;
    /**
     * Stays null until bind runs; onPurchaseClicked reads it.
     */
    private PurchaseModel mPurchase;

    @BindView(R.id.purchase_date)
    TextView mDateView;
    @BindView(R.id.price)
    TextView mPriceView;
    @BindView(R.id.status)
    TextView mStatusView;

    public PurchaseHistoryViewHolder(View itemView, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
    }

    public void bind(PurchaseModel purchase) {
        mPurchase = purchase;

        mDateView.setText(TimeUtils.getPurchaseFormattedDate(purchase.orderedTime()));

        // The label comes from the view's context resources. The text is the TOTAL string, a
        // space, then the price formatted with the purchase's own currency.
        String total = mPriceView.getContext().getString(R.string.TOTAL);
        mPriceView.setText(total + " " + PriceFormatter.format(purchase.currency(), purchase.price()));

        // status codes: 0 new, 1 in progress, 2 delivered, 3 returned
        switch (purchase.status()) {
            case PurchaseModel.Status.NEW: {
                // Each status sets a color from a hex string and a matching string resource.
                mStatusView.setTextColor(Color.parseColor("#32a7f1"));
                mStatusView.setText(R.string.NEW);
                break;
            }
            case PurchaseModel.Status.IN_PROGRESS: {
                mStatusView.setTextColor(Color.parseColor("#f89133"));
                mStatusView.setText(R.string.IN_PROGRESS);
                break;
            }
            case PurchaseModel.Status.DELIVERED: {
                mStatusView.setTextColor(Color.parseColor("#6ed85b"));
                mStatusView.setText(R.string.DELIVERED);
                break;
            }
            case PurchaseModel.Status.RETURNED: {
                mStatusView.setTextColor(Color.parseColor("#ff4c22"));
                mStatusView.setText(R.string.RETURNED);
                break;
            }
            // Any other status leaves the status view's text and color unchanged, so a recycled
            // row keeps whatever an earlier bind set.
            default:
                break;
        }
    }

    @OnClick(R.id.root)
    void onPurchaseClicked() {
        mMenuController.getNavigationController().goPurchaseProducts(mPurchase);
    }

}
