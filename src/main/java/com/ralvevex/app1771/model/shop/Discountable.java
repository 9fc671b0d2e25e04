/*
 * Lets an item report whether it has a discount and its discounted price per currency id.
 */
package com.ralvevex.app1771.model.shop;

public interface Discountable {

    boolean isDiscount();

    double discountedPrice(int currencyId);
}
