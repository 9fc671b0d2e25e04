/*
 * Binds shop dimensions to rows that show the name, a discount percentage and the prices, and uses
 * the same row for the selected view and for the drop-down list. Both getView and getDropDownView
 * go through rowView, which reuses recycled rows through a holder kept in the view's tag. The
 * currency and the price-hiding setting are read from the menu controller on every bind, so a
 * change appears the next time rows are redrawn.
 */
package com.ralvevex.app1771.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.settings.Currency;
import com.ralvevex.app1771.model.shop.ShopDimensionModel;
import com.ralvevex.app1771.recycler.util.ProductListPriceHelper;

import java.util.List;

public class DimensionAdapter extends ArrayAdapter<ShopDimensionModel> {

    private final LayoutInflater mInflater;
    private final MenuController mMenuController;

    public DimensionAdapter(Context context, int resource, List<ShopDimensionModel> dimensions, MenuController menuController) {
        super(context, resource, dimensions);
        this.mInflater = LayoutInflater.from(context);
        this.mMenuController = menuController;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowView(convertView, parent, position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return rowView(convertView, parent, position);
    }

    private View rowView(View convertView, ViewGroup parent, int position) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a row is inflated and its four
        // text views are cached in a holder stored as the tag. Otherwise the tag returns the
        // holder that was set when the row was first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing false for attachToRoot leaves it to the list to add the row to the parent.
            convertView = mInflater.inflate(R.layout.item_dimension, parent, false);
            holder.mTitleView = (TextView) convertView.findViewById(R.id.title);
            holder.mPercentsView = (TextView) convertView.findViewById(R.id.percents);
            holder.mOldPriceView = (TextView) convertView.findViewById(R.id.old_price);
            holder.mPriceView = (TextView) convertView.findViewById(R.id.product_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShopDimensionModel dimension = getItem(position);
        holder.mTitleView.setText(dimension.name());

        Currency currency = mMenuController.getCurrency();
        // The badge needs both a discount and a currency, so a discounted dimension shows no badge
        // while the currency is null. The text is still set even when the badge is hidden.
        boolean isDiscountVisible = dimension.isDiscount() && currency != null;
        holder.mPercentsView.setVisibility((isDiscountVisible) ? View.VISIBLE : View.GONE);
        holder.mPercentsView.setText(dimension.discount() + "%");

        // Prices count as hidden when the app setting says so or when there is no currency. For
        // example, a null currency passes true to the helper whatever the setting is.
        boolean isPricesHidden = mMenuController.appConfigStorage().appSettings().isPricesHidden()
                                     || currency == null;
        ProductListPriceHelper.showDimensionPrices(isPricesHidden, dimension, currency,
                                                   holder.mPriceView, holder.mOldPriceView);

        return convertView;
    }

    /**
     * Holds a row's views so that recycled rows skip findViewById.
     */
    private static class ViewHolder {

        TextView mTitleView;
        TextView mPercentsView;
        TextView mOldPriceView;
        TextView mPriceView;
    }
}
