/*
 * Stores an amount paired with a currency id, is Serializable and is mapped by Gson to "value" and
 * "currencyId". Copies go through the copy constructor, which arrayCopy applies to each element of
 * a list so callers get Price objects independent of the originals.
 */
package com.ralvevex.app1771.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Price implements Serializable {

    private static final long serialVersionUD = -1486100121952384711L;

    @SerializedName("value")
    private double mValue;

    @SerializedName("currencyId")
    private int mCurrencyId;

    /**
     * Returns null for a null list; otherwise returns a new ArrayList holding a fresh copy of each
     * element in order. A two-element input yields two new objects, and later setValue calls on
     * them leave the originals untouched. A null element throws NullPointerException inside the
     * copy constructor.
     */
    public static List<Price> arrayCopy(List<Price> another) {
        List<Price> prices = null;
        if (another != null) {
            prices = new ArrayList<>();
            for (Price price : another) {
                prices.add(new Price(price));
            }
        }

        return prices;
    }

    public Price() {
    }

    public Price(Price another) {
        mValue = another.mValue;
        mCurrencyId = another.mCurrencyId;
    }

    public void setValue(double value) {
        mValue = value;
    }

    public double value() {
        return mValue;
    }

    public void setCurrencyId(int currencyId) {
        mCurrencyId = currencyId;
    }

    public int currencyId() {
        return mCurrencyId;
    }

    @Override
    public boolean equals(Object anotherObject) {
        boolean equals = true;
        if (this != anotherObject) {
            if (anotherObject == null || getClass() != anotherObject.getClass()) {
                equals = false;

            } else {
                Price another = (Price) anotherObject;
                if (mValue != another.mValue || mCurrencyId != another.mCurrencyId) {
                    equals = false;
                }
            }
        }

        return equals;
    }

    @Override
    public String toString() {
        return Price.class.getSimpleName() +
                ", value<" + mValue + ">" +
                ", currencyId<" + mCurrencyId + ">";
    }
}
