/*
 * Picks a single price value for a currency out of a product's price list.
 */
package com.ralvevex.app1771.model.tool;

import com.ralvevex.app1771.model.Price;

import java.util.List;

public class ShopPriceExtractor {

    /**
     * -1 means take the first price. A currency id with no match yields 0.0, as does an empty
     * list; for example, prices for ids 1 and 2 searched with 3 give 0.0.
     */
    public static double extract(List<Price> prices, int searchCurrencyId) {
        double result = 0D;
        if (prices.isEmpty()) {
            return result;
        }
        if (searchCurrencyId != -1) {
            for (Price price : prices) {
                if (price.currencyId() == searchCurrencyId) {
                    result = price.value();
                    break;
                }
            }
        } else {
            result = prices.get(0).value();
        }
        return result;
    }
}
