/*
 * Holds one shop category that Gson fills from the JSON keys id, name and subProducts, and makes
 * deep copies of a category or of a list of categories. The static arrayCopy runs each element
 * through the copy constructor, which passes the sub-product list on to
 * ShopSubProductModel.arrayCopy. Two categories count as equal when their ids match.
 */
package com.ralvevex.app1771.model.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopSubProductsCategory implements Serializable {

    private static final long serialVersionUID = -6467002841745196169L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("subProducts")
    private List<ShopSubProductModel> mSubProducts;

    /**
     * A null input gives null rather than an empty list, and an empty input gives a new empty
     * list. A null element would throw inside the copy constructor when it reads another.mId.
     */
    public static List<ShopSubProductsCategory> arrayCopy(List<ShopSubProductsCategory> another) {
        List<ShopSubProductsCategory> subProductCategories = null;

        if (another != null) {
            subProductCategories = new ArrayList<>();
            for(ShopSubProductsCategory subProductCategory : another) {
                subProductCategories.add(new ShopSubProductsCategory(subProductCategory));
            }
        }

        return subProductCategories;
    }

    public ShopSubProductsCategory(ShopSubProductsCategory another) {
        mId = another.mId;
        mName = another.mName;

        // The sub-products go through ShopSubProductModel.arrayCopy, so the copy does not share
        // the source's list reference.
        mSubProducts = ShopSubProductModel.arrayCopy(another.mSubProducts);
    }

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public List<ShopSubProductModel> subProducts() {
        return mSubProducts;
    }

    @Override
    public boolean equals(Object anotherObject) {
        if (this == anotherObject) return true;
        if (anotherObject == null || getClass() != anotherObject.getClass()) return false;

        ShopSubProductsCategory another = (ShopSubProductsCategory) anotherObject;
        // Only the id is compared, so two categories with the same id but different names or
        // sub-products are equal.
        if (mId != another.mId) return false;

        return true;
    }

    public String toString() {
        return ShopSubProductsCategory.class.getSimpleName() + ", name<" + mName + ">";
    }
}
