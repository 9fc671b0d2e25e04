/*
 * Collects the parts of a purchase through chained setters and turns them into a
 * PurchaseRequestModel. build() reduces each cart product to its id, picked dimension id, quantity
 * and picked sub-products. Delivery, coupon, payment type and comment pass through unchanged.
 * Serializing the builder needs its products and delivery to be serializable as well.
 */
package com.ralvevex.app1771.model.shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PurchaseRequestBuilder implements Serializable {

    private static final long serialVersionUID = -5528310294761087432L;

    private ArrayList<ShopProductModel> mProducts;
    private PurchaseDelivery mDelivery;
    private String mCouponCode;
    private int mPaymentType;
    private String mComment;

    public PurchaseRequestBuilder() {
    }

    public PurchaseRequestBuilder setProducts(List<ShopProductModel> products) {
        // Copies the list, so later changes to the caller's list do not reach the builder, though
        // the product objects themselves are shared.
        mProducts = products == null ? null : new ArrayList<>(products);
        return this;
    }

    public PurchaseRequestBuilder setDelivery(PurchaseDelivery delivery) {
        mDelivery = delivery;
        return this;
    }

    public PurchaseRequestBuilder setCouponCode(String couponCode) {
        mCouponCode = couponCode;
        return this;
    }

    public PurchaseRequestBuilder setPaymentType(int paymentType) {
        mPaymentType = paymentType;
        return this;
    }

    public PurchaseRequestBuilder setComment(String comment) {
        mComment = comment;
        return this;
    }

    public PurchaseRequestModel build() {
        // With no products set, the request still gets an empty list rather than null.
        List<PurchaseRequestModel.Product> products = new ArrayList<>();
        if (mProducts != null) {
            for (ShopProductModel product : mProducts) {
                List<PurchaseRequestModel.SubProduct> subProducts = new ArrayList<>();
                List<ShopSubProductModel> pickedSubProducts = product.pickedSubProducts();
                if (pickedSubProducts != null) {
                    for (ShopSubProductModel subProduct : pickedSubProducts) {
                        subProducts.add(new PurchaseRequestModel.SubProduct(subProduct.id(),
                                subProduct.quantityInCart()));
                    }
                }
                ShopDimensionModel dimension = product.pickedDimension();
                // A product with no picked dimension sends a null dimensionId. For example,
                // product 7 with quantity 2 and no dimension becomes productId 7, dimensionId
                // null, quantity 2.
                products.add(new PurchaseRequestModel.Product(product.id(),
                        dimension == null ? null : dimension.id(),
                        product.quantityInCart(), subProducts));
            }
        }
        return new PurchaseRequestModel(products, mDelivery, mCouponCode, mPaymentType, mComment);
    }
}
