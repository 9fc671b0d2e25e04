// Part of the replacement backend server (stands in for the app maker's REST server): the shop --
// categories, products with dimensions and sub-products, coupons, wish lists and purchases (stock
// checked, total computed as the app's cart computes it, card orders sent to the payment page).
// JSON keys follow model/shop (ShopProductModel, PurchaseRequestModel, ...).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.ReplacementServer.User;

final class Shop {

    static final class Purchase {
        int id;
        int userId;
        int currencyId;
        int status;                 // 0 new, 1 in progress, 2 delivered, 3 returned
        int paymentType;            // 0 card, 1 cash
        boolean paid;
        double productsTotal;
        double shipping;
        int discountPercent;
        double price;
        long orderedTime;
        long deliveredTime;
        String couponCode;
        String comment;
        JsonObject delivery;
        JsonArray products = new JsonArray();   // purchased product snapshots

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("userId", userId);
            json.addProperty("currencyId", currencyId);
            json.addProperty("status", status);
            json.addProperty("paymentType", paymentType);
            json.addProperty("paid", paid);
            json.addProperty("productsTotal", productsTotal);
            json.addProperty("shipping", shipping);
            json.addProperty("discountPercent", discountPercent);
            json.addProperty("price", price);
            json.addProperty("orderedTime", orderedTime);
            json.addProperty("couponCode", couponCode);
            json.addProperty("comment", comment);
            if (delivery != null) json.add("delivery", delivery);
            json.add("products", products.deepCopy());
            return json;
        }
    }

    private final ReplacementServer mServer;
    private final List<JsonObject> mCategories = new ArrayList<>();
    private final List<JsonObject> mProducts = new ArrayList<>();
    private final Map<String, Integer> mCoupons = new LinkedHashMap<>();
    private final List<Purchase> mPurchases = new ArrayList<>();

    Shop(ReplacementServer server) {
        mServer = server;
    }

    void load(JsonObject seed) {
        for (JsonElement category : seed.getAsJsonArray("categories")) {
            mCategories.add(category.getAsJsonObject());
        }
        for (JsonElement product : seed.getAsJsonArray("products")) {
            mProducts.add(product.getAsJsonObject());
        }
        for (JsonElement coupon : seed.getAsJsonArray("coupons")) {
            JsonObject c = coupon.getAsJsonObject();
            addCoupon(c.get("code").getAsString(), c.get("discount").getAsInt());
        }
    }

    // ---------------------------------------------------------------- catalogue

    private static int nextId(List<JsonObject> items) {
        int max = 0;
        for (JsonObject item : items) {
            max = Math.max(max, item.get("id").getAsInt());
        }
        return max + 1;
    }

    int addCategory(String name, Integer parentId) {
        if (parentId != null) {
            category(parentId);
        }
        JsonObject category = new JsonObject();
        category.addProperty("id", nextId(mCategories));
        category.addProperty("name", name);
        category.addProperty("imageName", Json.str(mServer.mConfig.getAsJsonObject("appBrand"), "imageName", null));
        if (parentId != null) category.addProperty("parentId", parentId);
        mCategories.add(category);
        return category.get("id").getAsInt();
    }

    int addProduct(int categoryId, String name, double price, int quantity) {
        category(categoryId);
        JsonObject product = new JsonObject();
        product.addProperty("id", nextId(mProducts));
        product.addProperty("categoryId", categoryId);
        product.addProperty("name", name);
        product.addProperty("description", name);
        JsonArray prices = new JsonArray();
        for (JsonElement currency : mServer.mConfig.getAsJsonArray("currencies")) {
            JsonObject p = new JsonObject();
            p.addProperty("value", price);
            p.add("currencyId", currency.getAsJsonObject().get("id"));
            prices.add(p);
        }
        product.add("prices", prices);
        product.addProperty("quantity", quantity);
        product.addProperty("discount", 0);
        product.addProperty("isDiscount", false);
        product.add("files", new JsonArray());
        mProducts.add(product);
        return product.get("id").getAsInt();
    }

    void addCoupon(String code, int percent) {
        mCoupons.put(code.trim().toUpperCase(), percent);
    }

    JsonObject category(int id) {
        for (JsonObject category : mCategories) {
            if (category.get("id").getAsInt() == id) return category;
        }
        throw Http.bad("ERROR_CATEGORY_ID_IS_INCORRECT");
    }

    JsonObject product(int id) {
        for (JsonObject product : mProducts) {
            if (product.get("id").getAsInt() == id) return product;
        }
        throw Http.bad("ERROR_PRODUCT_ID_IS_INCORRECT");
    }

    /** Stock: the sum over the dimensions when the product has any, else its own quantity. */
    int quantity(JsonObject product) {
        JsonArray dimensions = Json.array(product, "dimensions");
        if (dimensions.size() == 0) {
            return Json.integer(product, "quantity", 0);
        }
        int sum = 0;
        for (JsonElement dimension : dimensions) {
            sum += Json.integer(dimension.getAsJsonObject(), "quantity", 0);
        }
        return sum;
    }

    JsonObject productJson(JsonObject product, User viewer) {
        JsonObject json = product.deepCopy();
        json.remove("categoryId");
        int quantity = quantity(product);
        json.addProperty("quantity", quantity);
        json.addProperty("isOutOfStock", quantity <= 0);
        json.addProperty("isWished", viewer != null && viewer.wishes.contains(product.get("id").getAsInt()));
        return json;
    }

    JsonElement categories(String parent) {
        Integer parentId = null;
        if (!parent.trim().isEmpty()) {
            try {
                parentId = Integer.parseInt(parent.trim());
            } catch (NumberFormatException e) {
                throw Http.bad("ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT");
            }
            category(parentId);
        }
        JsonArray list = new JsonArray();
        for (JsonObject category : mCategories) {
            Integer categoryParent = category.has("parentId") ? category.get("parentId").getAsInt() : null;
            if (parentId == null ? categoryParent != null : !parentId.equals(categoryParent)) continue;
            int id = category.get("id").getAsInt();
            boolean hasChildren = false;
            for (JsonObject other : mCategories) {
                hasChildren |= other.has("parentId") && other.get("parentId").getAsInt() == id;
            }
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.add("name", category.get("name"));
            if (category.has("imageName")) json.add("imageName", category.get("imageName"));
            json.addProperty("isAnySubCategory", hasChildren);
            list.add(json);
        }
        return list;
    }

    JsonElement productsByCategory(User viewer, int categoryId) {
        category(categoryId);
        JsonArray list = new JsonArray();
        for (JsonObject product : mProducts) {
            if (Json.integer(product, "categoryId", -1) == categoryId) {
                list.add(productJson(product, viewer));
            }
        }
        return list;
    }

    JsonElement coupon(String code) {
        Integer discount = mCoupons.get(code.trim().toUpperCase());
        if (discount == null) {
            throw Http.bad("ERROR_COUPON_CODE_IS_INVALID");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("discount", discount);
        return answer;
    }

    // ---------------------------------------------------------------- wish list

    JsonElement wishes(User user) {
        JsonArray list = new JsonArray();
        for (int productId : user.wishes) {
            list.add(productJson(product(productId), user));
        }
        return list;
    }

    JsonElement addWish(User user, JsonObject body) {
        int productId = body.get("productId").getAsInt();
        product(productId);
        user.wishes.add(productId);
        return new JsonObject();
    }

    JsonElement removeWish(User user, int productId) {
        product(productId);
        user.wishes.remove(productId);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- purchases

    Purchase findPurchase(String id) {
        for (Purchase purchase : mPurchases) {
            if (String.valueOf(purchase.id).equals(id)) return purchase;
        }
        return null;
    }

    Purchase purchase(int id) {
        Purchase purchase = findPurchase(String.valueOf(id));
        if (purchase == null) {
            throw Http.bad("ERROR_PURCHASE_ID_IS_INCORRECT");
        }
        return purchase;
    }

    List<Integer> purchaseIds(int userId) {
        List<Integer> ids = new ArrayList<>();
        for (Purchase purchase : mPurchases) {
            if (purchase.userId == userId) ids.add(purchase.id);
        }
        return ids;
    }

    void setStatus(int purchaseId, int status) {
        Purchase purchase = purchase(purchaseId);
        purchase.status = status;
        if (status == 2) {
            purchase.deliveredTime = System.currentTimeMillis();
        }
        if (status >= 1 && status <= 3) {
            Map<String, String> data = new LinkedHashMap<>();
            data.put("type", String.valueOf(status));
            data.put("alert", "Order " + purchaseId + (status == 1 ? " is in progress" : status == 2 ? " was delivered" : " was returned"));
            data.put("id", String.valueOf(purchaseId));
            mServer.push(mServer.user(purchase.userId), data);
        }
    }

    JsonArray purchasesOf(User user) {
        JsonArray list = new JsonArray();
        for (int i = mPurchases.size() - 1; i >= 0; i--) {
            Purchase purchase = mPurchases.get(i);
            if (purchase.userId != user.id) continue;
            JsonObject json = new JsonObject();
            json.addProperty("id", purchase.id);
            json.add("currency", mServer.currency(purchase.currencyId));
            json.addProperty("price", purchase.price);
            json.addProperty("status", purchase.status);
            json.addProperty("orderedTime", purchase.orderedTime);
            if (purchase.deliveredTime != 0) json.addProperty("deliveredTime", purchase.deliveredTime);
            list.add(json);
        }
        return list;
    }

    JsonElement purchaseProducts(User user, int purchaseId) {
        Purchase purchase = purchase(purchaseId);
        if (purchase.userId != user.id) {
            throw Http.bad("ERROR_PURCHASE_ID_IS_INCORRECT");
        }
        return purchase.products.deepCopy();
    }

    private static JsonObject findById(JsonArray items, int id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) return item.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject subProduct(JsonObject product, int id) {
        JsonObject found = findById(Json.array(product, "subProducts"), id);
        for (JsonElement category : Json.array(product, "subProductCategories")) {
            if (found == null) found = findById(Json.array(category.getAsJsonObject(), "subProducts"), id);
        }
        if (found == null) {
            throw Http.bad("ERROR_SUB_PRODUCT_ID_IS_INCORRECT");
        }
        return found;
    }

    private static double discounted(JsonObject item, int currencyId) {
        double price = Json.price(Json.array(item, "prices"), currencyId);
        return Json.bool(item, "isDiscount", false) ? price * (100 - Json.integer(item, "discount", 0)) / 100D : price;
    }

    private JsonObject shipmentProvider(int id) {
        for (JsonElement provider : mServer.mConfig.getAsJsonArray("shipmentProviders")) {
            if (provider.getAsJsonObject().get("id").getAsInt() == id) return provider.getAsJsonObject();
        }
        throw Http.bad("ERROR_SHIPMENT_PROVIDER_ID_IS_INCORRECT");
    }

    JsonElement makePurchase(User user, JsonObject body) {
        JsonObject settings = mServer.mConfig.getAsJsonObject("settings");
        JsonObject currency = mServer.currency(user.currencyId);
        if (currency == null) {
            throw Http.bad("ERROR_CURRENCY_ID_IS_INCORRECT");
        }
        int currencyId = currency.get("id").getAsInt();
        if (user.phoneNumber == null || user.phoneNumber.trim().isEmpty()) {
            throw Http.bad("ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED");
        }
        int paymentType = Json.integer(body, "paymentType", 1);
        if ((paymentType == 0 && !Json.bool(settings, "isCreditCardPaymentAvailable", true))
                || (paymentType == 1 && !Json.bool(settings, "isCashPaymentAvailable", true))
                || paymentType < 0 || paymentType > 1) {
            throw Http.bad("ERROR_PAYMENT_TYPE_IS_NOT_AVAILABLE");
        }
        JsonArray lines = Json.array(body, "products");
        if (lines.size() == 0) {
            throw Http.bad("ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
        }
        // check every line and the stock it takes (per product, or per dimension)
        Map<JsonObject, Integer> wanted = new IdentityHashMap<>();
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = product(line.get("productId").getAsInt());
            int quantity = Json.integer(line, "quantity", 0);
            JsonObject stockHolder = product;
            if (Json.array(product, "dimensions").size() > 0) {
                if (!line.has("dimensionId") || line.get("dimensionId").isJsonNull()) {
                    throw Http.bad("ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
                }
                stockHolder = findById(Json.array(product, "dimensions"), line.get("dimensionId").getAsInt());
                if (stockHolder == null) {
                    throw Http.bad("ERROR_PRODUCT_ID_IS_INCORRECT");
                }
            }
            for (JsonElement sub : Json.array(line, "subProducts")) {
                subProduct(product, sub.getAsJsonObject().get("subProductId").getAsInt());
                if (Json.integer(sub.getAsJsonObject(), "quantity", 0) <= 0) {
                    throw Http.bad("ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
                }
            }
            if (quantity <= 0) {
                throw Http.bad("ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
            }
            Integer before = wanted.get(stockHolder);
            wanted.put(stockHolder, (before == null ? 0 : before) + quantity);
        }
        for (Map.Entry<JsonObject, Integer> take : wanted.entrySet()) {
            if (take.getValue() > Json.integer(take.getKey(), "quantity", 0)) {
                throw Http.bad("ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
            }
        }
        String couponCode = Json.str(body, "couponCode", "").trim();
        int discountPercent = 0;
        if (!couponCode.isEmpty()) {
            Integer percent = mCoupons.get(couponCode.toUpperCase());
            if (percent == null) {
                throw Http.bad("ERROR_COUPON_CODE_IS_INVALID");
            }
            discountPercent = percent;
        }
        JsonObject delivery = body.has("delivery") && body.get("delivery").isJsonObject()
                ? body.getAsJsonObject("delivery") : new JsonObject();
        boolean isDelivery = Json.integer(delivery, "deliveryType", 1) == 0;
        JsonObject provider = isDelivery ? shipmentProvider(Json.integer(delivery, "shipmentProviderId", -1)) : null;

        // price every line as the app's cart does, and keep a snapshot of what was bought
        Purchase purchase = new Purchase();
        purchase.id = mServer.nextId();
        String symbol = Json.str(currency, "symbolNative", "");
        double total = 0;
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = product(line.get("productId").getAsInt());
            int quantity = line.get("quantity").getAsInt();
            JsonObject dimension = line.has("dimensionId") && !line.get("dimensionId").isJsonNull()
                    ? findById(Json.array(product, "dimensions"), line.get("dimensionId").getAsInt()) : null;
            double unit = dimension != null ? discounted(dimension, currencyId) : discounted(product, currencyId);
            JsonObject snapshot = productJson(product, user);
            JsonArray subs = new JsonArray();
            double unitWithSubs = unit;
            for (JsonElement sub : Json.array(line, "subProducts")) {
                int subQuantity = sub.getAsJsonObject().get("quantity").getAsInt();
                JsonObject subProduct = subProduct(product, sub.getAsJsonObject().get("subProductId").getAsInt()).deepCopy();
                double subPrice = Json.price(Json.array(subProduct, "prices"), currencyId);
                unitWithSubs += subPrice * subQuantity;
                subProduct.addProperty("purchasedCurrencySymbol", symbol);
                subProduct.addProperty("purchasedPrice", Json.round2(subPrice));
                subProduct.addProperty("purchasedAmount", subQuantity);
                subProduct.addProperty("quantityInCart", subQuantity);
                subs.add(subProduct);
            }
            double lineTotal = unitWithSubs * quantity;
            total += lineTotal;
            snapshot.addProperty("isPurchase", true);
            snapshot.addProperty("purchasedCurrencySymbol", symbol);
            snapshot.addProperty("purchasedPrice", Json.round2(unit));
            snapshot.addProperty("purchasedTotalPrice", Json.round2(lineTotal));
            snapshot.addProperty("quantityInCart", quantity);
            snapshot.remove("subProductCategories");
            snapshot.add("subProducts", subs);
            snapshot.add("pickedSubProducts", subs.deepCopy());
            snapshot.remove("dimensions");
            if (dimension != null) {
                snapshot.addProperty("purchasedDimensionName", Json.str(dimension, "name", ""));
                snapshot.add("pickedDimension", dimension.deepCopy());
            }
            purchase.products.add(snapshot);
        }
        double shipping = 0;
        if (provider != null) {
            JsonObject shipmentPrice = null;
            for (JsonElement p : Json.array(provider, "shipmentPrices")) {
                if (shipmentPrice == null && p.getAsJsonObject().get("currencyId").getAsInt() == currencyId) {
                    shipmentPrice = p.getAsJsonObject();
                }
            }
            if (shipmentPrice != null) {
                shipping = shipmentPrice.get("value").getAsDouble();
                double freeFrom = shipmentPrice.has("minimumPriceForFreeShipping")
                        ? shipmentPrice.get("minimumPriceForFreeShipping").getAsDouble() : 0;
                if (Json.bool(provider, "isMinimumPriceEnabled", false) && total >= freeFrom) {
                    shipping = 0;
                }
            }
        }
        // take the stock
        for (Map.Entry<JsonObject, Integer> take : wanted.entrySet()) {
            take.getKey().addProperty("quantity", Json.integer(take.getKey(), "quantity", 0) - take.getValue());
        }
        purchase.userId = user.id;
        purchase.currencyId = currencyId;
        purchase.paymentType = paymentType;
        purchase.productsTotal = Json.round2(total);
        purchase.shipping = shipping;
        purchase.discountPercent = discountPercent;
        purchase.price = Json.round2(total + shipping - total * discountPercent / 100D);
        purchase.orderedTime = System.currentTimeMillis();
        purchase.couponCode = couponCode;
        purchase.comment = Json.str(body, "comment", "");
        purchase.delivery = delivery;
        mPurchases.add(purchase);

        JsonObject answer = new JsonObject();
        answer.addProperty("redirectUrl", paymentType == 0 ? mServer.url() + "payment/" + purchase.id : "");
        return answer;
    }
}
