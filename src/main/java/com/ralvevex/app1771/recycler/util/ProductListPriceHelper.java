/*
 * Fills the price, struck-through old price and discount-percent views of a product list item.
 * Purchased products show the stored currency symbol followed by the purchased total. Products
 * with dimensions are priced by their lowest-priced dimension for the currency, and other products
 * by their own lowest price. PriceProvider abstracts where the undiscounted price comes from, so
 * showOldNewPrices serves both products and dimensions.
 */
package com.ralvevex.app1771.recycler.util;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app1771.model.settings.Currency;
import com.ralvevex.app1771.model.shop.Discountable;
import com.ralvevex.app1771.model.shop.ShopDimensionModel;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.util.PriceFormatter;
import com.ralvevex.app1771.util.Utils;

public class ProductListPriceHelper {

    public static void showListProductPrices(boolean isPriceHidden, ShopProductModel product, Currency currency,
                                              TextView priceView, TextView oldPriceView) {
        // Visibility is set before the check. When prices are hidden the old-price view is left
        // untouched.
        priceView.setVisibility(isPriceHidden ? View.GONE : View.VISIBLE);
        if (!isPriceHidden) {
            if (product.isPurchase()) {
                // The purchase path changes only priceView and leaves oldPriceView as it was.
                priceView.setText(product.purchasedCurrencySymbol()  + product.purchasedTotalPrice());
            } else {
                if (product.hasDimensions()) {
                    // false is passed because this branch already knows prices are shown. On this
                    // path currency must be non-null, since its id is read.
                    showDimensionPrices(false, product.lowestPriceDimension(currency.id()), currency, priceView, oldPriceView);
                } else {
                    showOldNewPrices(currency, product, priceView, oldPriceView, new ModelPriceProvider(product));
                }
            }
        }
    }

    /**
     * Supplies the product's lowest price for a currency as the undiscounted price.
     */
    private static class ModelPriceProvider implements PriceProvider {

        private final ShopProductModel mModel;

        ModelPriceProvider(ShopProductModel model) {
            mModel = model;
        }

        @Override
        public double getPrice(int currencyId) {
            return mModel.lowestPrice(currencyId);
        }
    }

    public static void showDimensionPrices(boolean isPriceHidden, ShopDimensionModel dimension, Currency currency,
                                           TextView priceView, TextView oldPriceView) {
        priceView.setVisibility(isPriceHidden ? View.GONE : View.VISIBLE);
        if (!isPriceHidden) {
            showOldNewPrices(currency, dimension, priceView, oldPriceView, new DimensionPriceProvider(dimension));
        }
    }

    public static void showOldNewPrices(Currency currency, Discountable discountable, TextView priceView,
                                        TextView oldPriceView, PriceProvider priceProvider) {
        // Example: the provider returns 20.0, isDiscount() is true and discountedPrice() returns
        // 15.0. The old-price view then shows the formatted 20.0 with a strike-through, and
        // priceView shows the formatted 15.0.
        double price = priceProvider.getPrice(currency.id());
        if (discountable.isDiscount()) {
            oldPriceView.setVisibility(View.VISIBLE);
            oldPriceView.setText(PriceFormatter.format(currency, price));
            // OR-ing the flag adds the strike-through while keeping the view's other paint flags.
            // The non-discount branch only hides the view and does not clear the flag.
            oldPriceView.setPaintFlags(oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            oldPriceView.setVisibility(View.GONE);
        }
        priceView.setText(PriceFormatter.format(currency, discountable.discountedPrice(currency.id())));
    }

    /**
     * When prices are hidden this does nothing, so discountView keeps whatever visibility it
     * already had.
     */
    public static void showListProductDiscount(boolean isPriceHidden, ShopProductModel product, Currency currency,
                                               TextView discountView) {
        if (!isPriceHidden) {
            String percents = null;
            if (product.hasDimensions()) {
                ShopDimensionModel dimension = product.lowestPriceDimension(currency.id());
                if (dimension.isDiscount()) {
                    // For a product with dimensions, only the lowest-priced dimension's discount
                    // is shown. For example, a discount of 25 is shown as "25%".
                    percents = dimension.discount() + "%";
                }
            } else if (product.isDiscount()) {
                percents = product.discount() + "%";
            }

            if (!Utils.isEmpty(percents)) {
                discountView.setVisibility(View.VISIBLE);
                discountView.setText(percents);
            } else {
                discountView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the undiscounted price for a currency id, which showOldNewPrices shows as the old
     * price.
     */
    public interface PriceProvider {
        double getPrice(int currencyId);
    }

    /**
     * Uses the dimension's own price for the currency.
     */
    public static class DimensionPriceProvider implements PriceProvider {

        private final ShopDimensionModel mModel;

        public DimensionPriceProvider(ShopDimensionModel model) {
            mModel = model;
        }

        @Override
        public double getPrice(int currencyId) {
            return mModel.price(currencyId);
        }
    }
}
