/*
 * Models one dimension of a shop product, with its own per-currency prices and an optional
 * percentage discount, as Gson fills them from JSON. The copy constructor and arrayCopy build new
 * objects with a prices list from Price.arrayCopy. This lets ShopProductModel hold a picked
 * dimension apart from its list of choices.
 */
package com.ralvevex.app1771.model.shop;

import com.ralvevex.app1771.model.Price;
import com.ralvevex.app1771.model.tool.ShopPriceExtractor;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopDimensionModel implements Discountable, Serializable {

    private static final long serialVersionUID = 6304841751295820387L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("quantity")
    private int mQuantity;

    @SerializedName("prices")
    private List<Price> mPrices;

    @SerializedName("discount")
    private int mDiscount;

    @SerializedName("isDiscount")
    private boolean mIsDiscount;

    /**
     * Null in gives null out. Otherwise it returns a new list of copies in the same order, so an
     * empty list gives an empty list.
     */
    public static List<ShopDimensionModel> arrayCopy(List<ShopDimensionModel> another) {
        List<ShopDimensionModel> dimensions = null;
        if (another != null) {
            dimensions = new ArrayList<>();
            for (ShopDimensionModel dimension : another) {
                dimensions.add(new ShopDimensionModel(dimension));
            }
        }
        return dimensions;
    }

    public ShopDimensionModel(ShopDimensionModel another) {
        mId = another.mId;
        mName = another.mName;
        mQuantity = another.mQuantity;
        mPrices = Price.arrayCopy(another.mPrices);
        mDiscount = another.mDiscount;
        mIsDiscount = another.mIsDiscount;
    }

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public int quantity() {
        return mQuantity;
    }

    public int discount() {
        return mDiscount;
    }

    @Override
    public boolean isDiscount() {
        return mIsDiscount;
    }

    public double price(int currencyId) {
        // With no prices at all the price is 0 for every currency. Otherwise ShopPriceExtractor
        // picks the amount for currencyId.
        return mPrices == null ? 0D : ShopPriceExtractor.extract(mPrices, currencyId);
    }

    @Override
    public double discountedPrice(int currencyId) {
        double price = price(currencyId);
        // mDiscount is a percent: a price of 200 with discount 15 gives 200 * 85 / 100D = 170. The
        // discount value is ignored while the flag is off.
        return mIsDiscount ? price * (100 - mDiscount) / 100D : price;
    }

    @Override
    public String toString() {
        return ShopDimensionModel.class.getSimpleName() +
                ", id<" + mId + ">" +
                ", name<" + mName + ">" +
                ", quantity<" + mQuantity + ">";
    }
}
