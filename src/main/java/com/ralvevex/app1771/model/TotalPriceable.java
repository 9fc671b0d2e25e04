/*
 * Declares one method giving a double total for a currency id.
 */
package com.ralvevex.app1771.model;

public interface TotalPriceable {

    double totalPrice(int currencyId);
}
