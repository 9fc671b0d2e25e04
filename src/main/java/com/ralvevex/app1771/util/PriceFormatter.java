/*
 * Formats prices as the currency symbol followed by a number with two decimals in the default
 * locale. Each public overload gets a double from a different source, looked up by currency id for
 * the model types or passed directly, and returns an empty string when the currency is null.
 */
package com.ralvevex.app1771.util;

import com.ralvevex.app1771.model.Priceable;
import com.ralvevex.app1771.model.TotalPriceable;
import com.ralvevex.app1771.model.settings.Currency;
import com.ralvevex.app1771.model.shop.Discountable;

import java.util.Locale;

public class PriceFormatter {
    
    private static final String PRICE_FORMAT = "%.2f";
    
    public static String format(Currency currency, Priceable priceable) {
        boolean currencyValid = isCurrencyValid(currency);
        // The currency is checked before its id is read, so a null currency never reaches
        // priceable; a null priceable with a valid currency is still dereferenced.
        return currencyValid ? getFormattedPrice(currency, priceable.price(currency.id())) : "";
    }
    
    public static String format(Currency currency, Discountable discountable){
        boolean currencyValid = isCurrencyValid(currency);
        return currencyValid ? getFormattedPrice(currency, discountable.discountedPrice(currency.id())) : "";
    }

    public static String format(Currency currency, TotalPriceable totalPriceable) {
        boolean currencyValid = isCurrencyValid(currency);
        return currencyValid ? getFormattedPrice(currency, totalPriceable.totalPrice(currency.id())) : "";
    }

    public static String format(Currency currency, double price) {
        boolean currencyValid = isCurrencyValid(currency);
        return currencyValid ? getFormattedPrice(currency, price) : "";
    }

    private static boolean isCurrencyValid(Currency currency) {
        return currency != null;
    }
    
    private static String getFormattedPrice(Currency currency, double price) {
        // The symbol is placed in front of the format pattern, so symbol "$" and price 12.5 give
        // "$12.50", or "$12,50" in a locale that uses a decimal comma; values round to two places.
        return String.format(Locale.getDefault(), currency.symbol() + PRICE_FORMAT, price);
    }
}
