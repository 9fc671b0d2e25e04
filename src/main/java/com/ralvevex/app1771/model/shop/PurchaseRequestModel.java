/*
 * Shapes the JSON body of a purchase request as Gson writes it: a list of products, each with its
 * sub-products, plus delivery, coupon code, payment type and comment. PurchaseRequestBuilder fills
 * it from the cart, and it has no getters.
 */
package com.ralvevex.app1771.model.shop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PurchaseRequestModel {

    @SerializedName("products")
    private List<Product> mProducts;

    @SerializedName("delivery")
    private PurchaseDelivery mDelivery;

    @SerializedName("couponCode")
    private String mCouponCode;

    @SerializedName("paymentType")
    private int mPaymentType;

    @SerializedName("comment")
    private String mComment;

    public PurchaseRequestModel(List<Product> products, PurchaseDelivery delivery, String couponCode,
                                int paymentType, String comment) {
        // The list is stored as given, not copied.
        mProducts = products;
        mDelivery = delivery;
        mCouponCode = couponCode;
        mPaymentType = paymentType;
        mComment = comment;
    }

    public static class Product {

        @SerializedName("productId")
        private int mProductId;

        /**
         * Integer rather than int, so a product without a dimension can send null, which Gson
         * leaves out of the JSON by default instead of writing 0.
         */
        @SerializedName("dimensionId")
        private Integer mDimensionId;

        @SerializedName("quantity")
        private int mQuantity;

        @SerializedName("subProducts")
        private List<SubProduct> mSubProducts;

        public Product(int productId, Integer dimensionId, int quantity, List<SubProduct> subProducts) {
            mProductId = productId;
            mDimensionId = dimensionId;
            mQuantity = quantity;
            mSubProducts = subProducts;
        }
    }

    public static class SubProduct {

        @SerializedName("subProductId")
        private int mSubProductId;

        @SerializedName("quantity")
        private int mQuantity;

        public SubProduct(int subProductId, int quantity) {
            mSubProductId = subProductId;
            mQuantity = quantity;
        }
    }
}
