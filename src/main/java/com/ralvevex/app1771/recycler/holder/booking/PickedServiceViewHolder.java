/*
 * Shows one picked booking service in a list row. bind stores the model and tints the row
 * background with the brand color. It shows the name, then either a group-service label or a
 * minute count, then the formatted price. The remove icon appears only when a deselect listener
 * was supplied, and tapping it hands the stored model back to that listener.
 */
package com.ralvevex.app1771.recycler.holder.booking;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.booking.OnServiceDeselectedListener;
import com.ralvevex.app1771.model.booking.BookingServiceModel;
import com.ralvevex.app1771.util.PriceFormatter;

public class PickedServiceViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root)
    LinearLayout mRoot;

    @BindView(R.id.title)
    TextView mTitleView;

    @BindView(R.id.duration)
    TextView mDurationView;

    @BindView(R.id.price)
    TextView mPriceView;

    @BindView(R.id.remove)
    ImageView mRemoveButtonView;

    /**
     * Supplies the brand color and currency read on every bind.
     */
    private final MenuController mMenuController;
    private final OnServiceDeselectedListener mOnServiceDeselectedListener;
    /**
     * The last model passed to bind. onRemoveClicked reports this one, so bind must run before a
     * tap.
     */
    private BookingServiceModel mService;

    public PickedServiceViewHolder(View itemView, MenuController menuController, OnServiceDeselectedListener serviceDeselectedListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnServiceDeselectedListener = serviceDeselectedListener;
    }

    public void bind(BookingServiceModel item) {
        mService = item;

        // Assumes the root's background is a GradientDrawable; any other drawable makes this cast
        // throw.
        GradientDrawable drawableBg = (GradientDrawable) mRoot.getBackground();
        drawableBg.setColor(mMenuController.getBrandColor());

        mTitleView.setText(item.name());
        Resources resources = mDurationView.getResources();
        // type 1 marks a group service
        if (item.type() == BookingServiceModel.TYPE_GROUP) {
            mDurationView.setText(R.string.GROUP_SERVICE);
        } else {
            // The duration is passed twice: once as the quantity that picks the plural form and
            // once as the number shown. For example, 45 both selects the R.plurals.MIN entry and
            // fills its placeholder.
            String duration = resources.getQuantityString(
                    R.plurals.MIN, item.duration(), item.duration());
            mDurationView.setText(duration);
        }
        String currencySymbol = PriceFormatter.format(mMenuController.getCurrency(), item);
        mPriceView.setText(currencySymbol);

        // With a null listener the icon is GONE and cannot be tapped, so onRemoveClicked never
        // calls a null listener through the icon.
        mRemoveButtonView.setVisibility(mOnServiceDeselectedListener == null ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.remove)
    void onRemoveClicked() {
        mOnServiceDeselectedListener.onServiceDeselected(mService);
    }
}
