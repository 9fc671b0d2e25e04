/*
 * Declares one method giving a double price for a variant id.
 */
package com.ralvevex.app1771.model;

public interface Priceable {

    double price(int variantId);
}
