/*
 * Models an optional add-on item of a shop product: per-currency prices, a picture, the quantity
 * chosen for the cart and, after purchase, what was paid. Identity is the id alone, and
 * ShopProductModel relies on this when it merges, finds and removes picked add-ons. The copy
 * constructor and arrayCopy let picked add-ons keep their own quantityInCart apart from the
 * offered list.
 */
package com.ralvevex.app1771.model.shop;

import com.ralvevex.app1771.model.Price;
import com.ralvevex.app1771.model.Priceable;
import com.ralvevex.app1771.model.tool.ShopPriceExtractor;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopSubProductModel implements Priceable, Serializable {

    private static final long serialVersionUID = -2093475163184215739L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("productPicture")
    private String mProductPicture;

    @SerializedName("prices")
    private List<Price> mPrices;

    @SerializedName("purchasedCurrencySymbol")
    private String mPurchasedCurrencySymbol;

    @SerializedName("purchasedPrice")
    private double mPurchasedPrice;

    /**
     * The amount bought, as read from JSON. Nothing here links it to mQuantityInCart.
     */
    @SerializedName("purchasedAmount")
    private int mPurchasedAmount;

    @SerializedName("quantityInCart")
    private int mQuantityInCart;

    /**
     * Null in gives null out. Otherwise it returns a new list of copies in the same order.
     */
    public static List<ShopSubProductModel> arrayCopy(List<ShopSubProductModel> another) {
        List<ShopSubProductModel> subProducts = null;
        if (another != null) {
            subProducts = new ArrayList<>();
            for (ShopSubProductModel subProduct : another) {
                subProducts.add(new ShopSubProductModel(subProduct));
            }
        }
        return subProducts;
    }

    /**
     * Prices go through Price.arrayCopy; the other fields are strings and primitives taken as they
     * are.
     */
    public ShopSubProductModel(ShopSubProductModel another) {
        mId = another.mId;
        mName = another.mName;
        mProductPicture = another.mProductPicture;
        mPrices = Price.arrayCopy(another.mPrices);
        mPurchasedCurrencySymbol = another.mPurchasedCurrencySymbol;
        mPurchasedPrice = another.mPurchasedPrice;
        mPurchasedAmount = another.mPurchasedAmount;
        mQuantityInCart = another.mQuantityInCart;
    }

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String productPicture() {
        return mProductPicture;
    }

    @Override
    public double price(int currencyId) {
        // Gives 0 when no prices were sent. No discount is applied to sub-products anywhere here.
        return mPrices == null ? 0D : ShopPriceExtractor.extract(mPrices, currencyId);
    }

    public int quantityInCart() {
        return mQuantityInCart;
    }

    /**
     * Set on the offered instance; ShopProductModel.fillPickedSubProducts then copies it into the
     * picked list.
     */
    public void setQuantityInCart(int quantityInCart) {
        mQuantityInCart = quantityInCart;
    }

    public String purchasedCurrencySymbol() {
        return mPurchasedCurrencySymbol;
    }

    public double purchasedPrice() {
        return mPurchasedPrice;
    }

    public int purchasedAmount() {
        return mPurchasedAmount;
    }

    /**
     * Only the id is compared, so two instances with different quantities or prices are equal.
     */
    @Override
    public boolean equals(Object anotherObject) {
        if (this == anotherObject) return true;
        if (anotherObject == null || getClass() != anotherObject.getClass()) return false;

        ShopSubProductModel another = (ShopSubProductModel) anotherObject;
        return mId == another.mId;
    }

    @Override
    public String toString() {
        return ShopSubProductModel.class.getSimpleName() +
                ", id<" + mId + ">" +
                ", name<" + mName + ">" +
                ", quantityInCart<" + mQuantityInCart + ">";
    }
}
