/*
 * Models a shop product both as listed in the catalog and as a cart line. The catalog side comes
 * from Gson: prices, discount, dimensions, and sub-products offered alone or grouped in
 * categories. The cart side is the picked dimension, the picked sub-products and quantityInCart,
 * which totalPrice combines. fillPickedSubProducts turns the quantities set on the offered
 * sub-products into copies in the picked list, so it must run after those quantities change and
 * before totalPrice or equals read them. equals treats two instances as the same cart line only
 * when product, dimension and picked sub-products with their quantities all match.
 */
package com.ralvevex.app1771.model.shop;

import com.ralvevex.app1771.model.Price;
import com.ralvevex.app1771.model.Priceable;
import com.ralvevex.app1771.model.TotalPriceable;
import com.ralvevex.app1771.model.file.GeekFile;
import com.ralvevex.app1771.model.tool.ShopPriceExtractor;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopProductModel implements Priceable, TotalPriceable, Discountable, Serializable {

    private static final long serialVersionUID = 7912450634718290163L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("productPicture")
    private String mProductPicture;

    /**
     * Attached files. The list may be null when the JSON has none, which firstFile allows for.
     */
    @SerializedName("files")
    private List<GeekFile> mFiles;

    @SerializedName("quantity")
    private int mQuantity;

    @SerializedName("isOutOfStock")
    private boolean mIsOutOfStock;

    @SerializedName("isWished")
    private boolean mIsWished;

    @SerializedName("prices")
    private List<Price> mPrices;

    @SerializedName("discount")
    private int mDiscount;

    @SerializedName("isDiscount")
    private boolean mIsDiscount;

    /**
     * Choices offered for this product. lowestPriceDimension scans them, and a picked one is held
     * in mPickedDimension.
     */
    @SerializedName("dimensions")
    private List<ShopDimensionModel> mDimensions;

    /**
     * Sub-products offered directly. Others arrive grouped in mSubProductCategories, and
     * fillPickedSubProducts reads both.
     */
    @SerializedName("subProducts")
    private List<ShopSubProductModel> mSubProducts;

    @SerializedName("subProductCategories")
    private List<ShopSubProductsCategory> mSubProductCategories;

    /**
     * This and the purchased fields below are read from JSON as they are; no method here
     * recomputes them.
     */
    @SerializedName("isPurchase")
    private boolean mIsPurchase;

    @SerializedName("purchasedCurrencySymbol")
    private String mPurchasedCurrencySymbol;

    @SerializedName("purchasedPrice")
    private double mPurchasedPrice;

    @SerializedName("purchasedTotalPrice")
    private double mPurchasedTotalPrice;

    @SerializedName("purchasedDimensionName")
    private String mPurchasedDimensionName;

    /**
     * Number of units in this line. totalPrice multiplies the unit price by it, so 0 gives a total
     * of 0.
     */
    @SerializedName("quantityInCart")
    private int mQuantityInCart;

    /**
     * Null means no dimension is picked. totalPrice then uses the product's own discounted price,
     * and equals treats the dimension as -1.
     */
    @SerializedName("pickedDimension")
    private ShopDimensionModel mPickedDimension;

    /**
     * Copies of sub-products with a quantity above 0. Each copy carries its own quantityInCart,
     * which totalPrice and equals read.
     */
    @SerializedName("pickedSubProducts")
    private List<ShopSubProductModel> mPickedSubProducts;

    /**
     * The dimension and sub-product lists are rebuilt with new objects; the other lists go through
     * their own types' arrayCopy. Strings and primitives are taken as they are.
     */
    public ShopProductModel(ShopProductModel another) {
        mId = another.mId;
        mName = another.mName;
        mDescription = another.mDescription;
        mProductPicture = another.mProductPicture;
        mFiles = GeekFile.arrayCopy(another.mFiles);
        mQuantity = another.mQuantity;
        mIsOutOfStock = another.mIsOutOfStock;
        mIsWished = another.mIsWished;
        mPrices = Price.arrayCopy(another.mPrices);
        mDiscount = another.mDiscount;
        mIsDiscount = another.mIsDiscount;
        mDimensions = ShopDimensionModel.arrayCopy(another.mDimensions);
        mSubProducts = ShopSubProductModel.arrayCopy(another.mSubProducts);
        mSubProductCategories = ShopSubProductsCategory.arrayCopy(another.mSubProductCategories);
        mIsPurchase = another.mIsPurchase;
        mPurchasedCurrencySymbol = another.mPurchasedCurrencySymbol;
        mPurchasedPrice = another.mPurchasedPrice;
        mPurchasedTotalPrice = another.mPurchasedTotalPrice;
        mPurchasedDimensionName = another.mPurchasedDimensionName;
        mQuantityInCart = another.mQuantityInCart;
        // The picked dimension is copied too, so changing it on the copy leaves the source
        // untouched; null stays null.
        mPickedDimension = another.mPickedDimension == null ? null : new ShopDimensionModel(another.mPickedDimension);
        mPickedSubProducts = ShopSubProductModel.arrayCopy(another.mPickedSubProducts);
    }

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String description() {
        return mDescription;
    }

    public String productPicture() {
        return mProductPicture;
    }

    public List<GeekFile> files() {
        return mFiles;
    }

    public GeekFile firstFile() {
        // Returns null when the list is null or empty, so callers need not check both cases.
        return mFiles == null || mFiles.isEmpty() ? null : mFiles.get(0);
    }

    public int quantity() {
        return mQuantity;
    }

    public boolean isOutOfStock() {
        return mIsOutOfStock;
    }

    public boolean isWished() {
        return mIsWished;
    }

    /**
     * Changes only the local flag.
     */
    public void setIsWished(boolean isWished) {
        mIsWished = isWished;
    }

    public boolean isPurchase() {
        return mIsPurchase;
    }

    public int quantityInCart() {
        return mQuantityInCart;
    }

    /**
     * The value is not range-checked here.
     */
    public void setQuantityInCart(int quantityInCart) {
        mQuantityInCart = quantityInCart;
    }

    public int discount() {
        return mDiscount;
    }

    @Override
    public boolean isDiscount() {
        return mIsDiscount;
    }

    @Override
    public double price(int currencyId) {
        return mPrices == null ? 0D : ShopPriceExtractor.extract(mPrices, currencyId);
    }

    @Override
    public double discountedPrice(int currencyId) {
        double price = price(currencyId);
        return mIsDiscount ? price * (100 - mDiscount) / 100D : price;
    }

    @Override
    public double totalPrice(int currencyId) {
        // A picked dimension's discounted price replaces the product's own price, so the product
        // discount does not apply on top of it.
        double unitPrice = mPickedDimension != null
                ? mPickedDimension.discountedPrice(currencyId)
                : discountedPrice(currencyId);
        if (mPickedSubProducts != null) {
            for (ShopSubProductModel subProduct : mPickedSubProducts) {
                // Each picked sub-product adds its undiscounted price times its own quantity, once
                // per unit of the product.
                unitPrice += subProduct.price(currencyId) * subProduct.quantityInCart();
            }
        }
        // For example, a dimension at 50 and sub-products at 10 x 2 and 5 x 1 give a unit price of
        // 75. With quantityInCart 3 the result is 225.
        return unitPrice * mQuantityInCart;
    }

    public double lowestPrice(int currencyId) {
        ShopDimensionModel dimension = lowestPriceDimension(currencyId);
        // The dimension is chosen by its discounted price, but its undiscounted price is returned.
        // With no dimensions, the product's own undiscounted price is used.
        return dimension != null ? dimension.price(currencyId) : price(currencyId);
    }

    public boolean hasDimensions() {
        return mDimensions != null && !mDimensions.isEmpty();
    }

    public List<ShopDimensionModel> dimensions() {
        return mDimensions;
    }

    public ShopDimensionModel pickedDimension() {
        return mPickedDimension;
    }

    public void setPickedDimension(ShopDimensionModel pickedDimension) {
        mPickedDimension = pickedDimension;
    }

    /**
     * Returns null when mDimensions is null or empty.
     */
    public ShopDimensionModel lowestPriceDimension(int currencyId) {
        ShopDimensionModel lowest = null;
        if (mDimensions != null) {
            for (ShopDimensionModel dimension : mDimensions) {
                // Strict less-than keeps the first of equal prices; for example, discounted prices
                // of 30, 20 and 20 pick the second dimension.
                if (lowest == null || dimension.discountedPrice(currencyId) < lowest.discountedPrice(currencyId)) {
                    lowest = dimension;
                }
            }
        }
        return lowest;
    }

    /**
     * True when any dimension, direct sub-product or sub-product category exists. A category with
     * no sub-products still counts.
     */
    public boolean hasExtraShopItems() {
        return hasDimensions()
                || (mSubProducts != null && !mSubProducts.isEmpty())
                || (mSubProductCategories != null && !mSubProductCategories.isEmpty());
    }

    public List<ShopSubProductModel> subProducts() {
        return mSubProducts;
    }

    public List<ShopSubProductsCategory> subProductCategories() {
        return mSubProductCategories;
    }

    public List<ShopSubProductModel> pickedSubProducts() {
        return mPickedSubProducts;
    }

    /**
     * Rebuilds the picked list from scratch and replaces any earlier one, so sub-products whose
     * quantity dropped to 0 fall out.
     */
    public void fillPickedSubProducts() {
        List<ShopSubProductModel> picked = new ArrayList<>();
        addPicked(mSubProducts, picked);
        // Direct sub-products are scanned first, then each category in order, so for a repeated id
        // the first one met supplies the quantity.
        if (mSubProductCategories != null) {
            for (ShopSubProductsCategory category : mSubProductCategories) {
                addPicked(category.subProducts(), picked);
            }
        }
        mPickedSubProducts = picked;
    }

    private static void addPicked(List<ShopSubProductModel> subProducts, List<ShopSubProductModel> picked) {
        if (subProducts != null) {
            for (ShopSubProductModel subProduct : subProducts) {
                // contains compares by id only, so a sub-product listed both directly and in a
                // category is added once. The entry added is a copy, so later quantity changes on
                // the offered one do not reach it.
                if (subProduct.quantityInCart() > 0 && !picked.contains(subProduct)) {
                    picked.add(new ShopSubProductModel(subProduct));
                }
            }
        }
    }

    /**
     * Matching is by id, so any instance with that id removes the first picked entry sharing it.
     * Nothing happens when there is no picked list.
     */
    public void removePickedSubProduct(ShopSubProductModel subProduct) {
        if (mPickedSubProducts != null) {
            mPickedSubProducts.remove(subProduct);
        }
    }

    public String purchasedCurrencySymbol() {
        return mPurchasedCurrencySymbol;
    }

    public double purchasedPrice() {
        return mPurchasedPrice;
    }

    public double purchasedTotalPrice() {
        return mPurchasedTotalPrice;
    }

    public String purchasedDimensionName() {
        return mPurchasedDimensionName;
    }

    /**
     * Two lines are equal when they share the product id, the picked dimension id, and picked
     * sub-products with matching quantities. quantityInCart, prices and names are not compared.
     */
    @Override
    public boolean equals(Object anotherObject) {
        if (this == anotherObject) return true;
        if (anotherObject == null || getClass() != anotherObject.getClass()) return false;

        ShopProductModel another = (ShopProductModel) anotherObject;
        if (mId != another.mId) return false;
        // -1 stands for no picked dimension, on either side.
        int dimensionId = mPickedDimension == null ? -1 : mPickedDimension.id();
        int anotherDimensionId = another.mPickedDimension == null ? -1 : another.mPickedDimension.id();
        if (dimensionId != anotherDimensionId) return false;

        return samePickedSubProducts(mPickedSubProducts, another.mPickedSubProducts);
    }

    /**
     * Order does not matter, and a null list equals an empty one. For example, [A x1, B x2] equals
     * [B x2, A x1] but not [A x1, B x3].
     */
    private static boolean samePickedSubProducts(List<ShopSubProductModel> first, List<ShopSubProductModel> second) {
        int firstSize = first == null ? 0 : first.size();
        int secondSize = second == null ? 0 : second.size();
        if (firstSize != secondSize) return false;
        for (int i = 0; i < firstSize; i++) {
            ShopSubProductModel firstSubProduct = first.get(i);
            // indexOf matches by id, so a repeated id in first is always checked against the first
            // match in second.
            int index = second.indexOf(firstSubProduct);
            if (index < 0 || second.get(index).quantityInCart() != firstSubProduct.quantityInCart()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses only the id, which equal objects always share, so different option sets of one
        // product land in the same hash bucket.
        return mId;
    }

    @Override
    public String toString() {
        return ShopProductModel.class.getSimpleName() +
                ", id<" + mId + ">" +
                ", name<" + mName + ">" +
                ", quantityInCart<" + mQuantityInCart + ">" +
                ", pickedDimension<" + mPickedDimension + ">" +
                ", pickedSubProducts<" + mPickedSubProducts + ">";
    }
}
