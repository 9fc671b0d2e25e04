/*
 * Renders one bookable service row: a brand-colored add button, name, duration or group label, an
 * optional waiting time and the price. Taps on the row or the add button go to one add listener.
 * Each bind builds a fresh AddServiceButton wrapping the root and add views. It hides that wrapper
 * when no currency is set and disables it for services already checked. onItemClicked passes both
 * the stored service and that wrapper, so the listener can change the button's state.
 */
package com.ralvevex.app1771.recycler.holder.booking;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.booking.BookingServiceModel;
import com.ralvevex.app1771.model.settings.Currency;
import com.ralvevex.app1771.recycler.adapter.booking.ServiceItemAdapter;
import com.ralvevex.app1771.util.PriceFormatter;
import com.ralvevex.app1771.util.stylefactory.ButtonStyleFactory;

public class ServiceItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.service_item_root)
    LinearLayout mRoot;

    @BindView(R.id.service_item_title)
    TextView mTitleView;

    @BindView(R.id.duration)
    TextView mDurationView;

    @BindView(R.id.waiting_time)
    TextView mWaitingTimeView;

    @BindView(R.id.price)
    TextView mPriceView;

    @BindView(R.id.add_button)
    TextView mAddButton;

    @BindString(R.string.WAITING)
    String mWaitingLabel;

    @BindString(R.string.GROUP_SERVICE)
    String mGroupServiceLabel;

    private final MenuController mMenuController;
    private final ServiceItemAdapter.OnAddClickedListener mOnAddClickedListener;
    /**
     * Taken from the item view once and reused by every bind for drawables and plurals.
     */
    private final Resources mResources;

    /**
     * Rebuilt in every bind, so it always wraps the views of the service currently shown.
     */
    private ServiceItemAdapter.AddServiceButton mAddServiceButton;
    private BookingServiceModel mServiceItem;

    public ServiceItemViewHolder(View itemView, MenuController menuController, ServiceItemAdapter.OnAddClickedListener addClickedListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mResources = itemView.getResources();
        mMenuController = menuController;
        mOnAddClickedListener = addClickedListener;
    }

    public void bind(BookingServiceModel item) {
        mServiceItem = item;

        // Read on each bind, so a rebound row picks up the current brand color.
        int brandColor = mMenuController.getBrandColor();

        mAddButton.setBackground(ButtonStyleFactory.borderedButtonBg(mResources, brandColor));
        mAddButton.setTextColor(ButtonStyleFactory.borderedButtonTextColor(brandColor));
        Drawable addIcon = ButtonStyleFactory.addButtonIcon(mResources, brandColor);
        // Puts the icon on the left side at its intrinsic size, with no drawables on the other
        // sides.
        mAddButton.setCompoundDrawablesWithIntrinsicBounds(addIcon, null, null, null);

        mTitleView.setText(item.name());
        // type 1 marks a group service
        if (item.type() == BookingServiceModel.TYPE_GROUP) {
            // Group services show a space followed by the GROUP_SERVICE string instead of a minute
            // count.
            String durationPattern = " " + mGroupServiceLabel;
            mDurationView.setText(durationPattern);
        } else {
            String durationPattern = ": %1$s";
            String duration = mResources.getQuantityString(
                    R.plurals.MIN, item.duration(), item.duration());
            // For duration 30 the view gets ": " followed by the R.plurals.MIN text chosen for 30.
            durationPattern = String.format(durationPattern, duration);
            mDurationView.setText(durationPattern);
        }
        // Zero counts as a waiting time. For example, -1 hides the line, while 0 shows the WAITING
        // label, ": " and the plural text for 0.
        boolean hasWaitingTime = item.waitingTime() >= 0;
        if (hasWaitingTime) {
            mWaitingTimeView.setVisibility(View.VISIBLE);
            String waitingTimePattern = "%1$s: %2$s";
            String waitingTimeQuantity = mResources.getQuantityString(
                    R.plurals.MIN, item.waitingTime(), item.waitingTime());
            String waitingTime = String.format(waitingTimePattern, mWaitingLabel, waitingTimeQuantity);
            mWaitingTimeView.setText(waitingTime);
        } else {
            // GONE makes the hidden line take no space. It must be set on every bind, because a
            // reused holder may have shown the line for an earlier item.
            mWaitingTimeView.setVisibility(View.GONE);
        }
        Currency currency = mMenuController.getCurrency();
        String currencySymbol = PriceFormatter.format(currency, item);
        mPriceView.setText(currencySymbol);
        // A new wrapper is made on each bind, and the previous one is dropped.
        mAddServiceButton = new ServiceItemAdapter.AddServiceButton(mRoot, mAddButton);
        // Without a currency the add button is hidden; setEnabled below still runs either way.
        if (currency == null) {
            mAddServiceButton.hide();
        }
        // Services already checked get a disabled button, so the same service is not offered
        // again.
        mAddServiceButton.setEnabled(!item.isChecked());
    }

    @OnClick({R.id.service_item_root, R.id.add_button})
    void onItemClicked() {
        // Both the root and the add button land here. This relies on bind having run so that both
        // fields are set.
        mOnAddClickedListener.onAddClicked(mServiceItem, mAddServiceButton);
    }
}
