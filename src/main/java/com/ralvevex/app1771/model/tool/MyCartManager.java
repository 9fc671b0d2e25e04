/*
 * Holds the shopping cart as a list of product models, persisted as Gson JSON in SharedPreferences
 * through saveState and restoreState. The static on... handlers are the UI entry points. Each one
 * takes the cart manager from a MenuController, applies one change, and then calls
 * invalidateOptionsMenu so the activity's options menu is rebuilt. Adding goes through a stock
 * check first: against the picked dimension when there is one, otherwise against the product. Cart
 * entries are matched to the caller's product with equals, and quantities live on both the
 * caller's model and the stored entry.
 */
package com.ralvevex.app1771.model.tool;

import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.shop.ShopDimensionModel;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.model.shop.ShopSubProductModel;
import com.ralvevex.app1771.util.ListParameterizedType;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MyCartManager {

    private static final String TAG = MyCartManager.class.getSimpleName();
    private static final String MY_CART_PREF = "MY_CART_PREF";

    /**
     * Lets the two add handlers share the stock check while supplying different changes to apply
     * once it passes.
     */
    private interface OnProductAddedToCartListener {
        void onProductAdded(MyCartManager manager, ShopProductModel searchProduct);
    }

    /**
     * Passes the stock check, then raises only the passed model's quantityInCart; the cart list
     * itself is not touched here.
     */
    public static void onProductQuantityIncremented(MenuController menuController, ShopProductModel searchProduct) {
        Logger.v(TAG, "onProductQuantityIncremented, " + searchProduct);
        onProductAddedToCartAction(menuController, searchProduct, new OnProductAddedToCartListener() {
            @Override
            public void onProductAdded(MyCartManager cartManager, ShopProductModel searchProduct) {
                searchProduct.setQuantityInCart(searchProduct.quantityInCart() + 1);
            }
        });
    }

    /**
     * Passes the stock check, then goes through increaseQuantity, which also updates or adds the
     * cart entry.
     */
    public static void onProductAddedToCart(MenuController menuController, ShopProductModel searchProduct) {
        Logger.v(TAG, "onProductAdded, " + searchProduct);
        onProductAddedToCartAction(menuController, searchProduct, new OnProductAddedToCartListener() {
            @Override
            public void onProductAdded(MyCartManager cartManager, ShopProductModel searchProduct) {
                cartManager.increaseQuantity(searchProduct);
            }
        });
    }

    /**
     * The error text follows the branch taken, so a product with a picked dimension reports the
     * size as out of stock. On failure a short toast is shown and the menu is not invalidated.
     */
    private static void onProductAddedToCartAction(MenuController menuController, ShopProductModel searchProduct, OnProductAddedToCartListener onProductAddedToCartListener) {
        Logger.v(TAG, "onProductAddedToCartAction, " + searchProduct);
        ShopDimensionModel searchDimension = searchProduct.pickedDimension();
        int errorMessageResId;
        boolean canAddProduct;
        MyCartManager cartManager = menuController.getMyCartManager();
        if (searchDimension != null) {
            canAddProduct = cartManager.canAddOneMoreDimension(searchDimension);
            errorMessageResId = R.string.PRODUCT_SIZE_IS_OUT_OF_STOCK;
        } else {
            canAddProduct = cartManager.canAddOneMoreProduct(searchProduct);
            errorMessageResId = R.string.PRODUCT_IS_OUT_OF_STOCK;
        }

        AppCompatActivity activity = menuController.getActivity();
        if (canAddProduct) {
            onProductAddedToCartListener.onProductAdded(cartManager, searchProduct);
            activity.invalidateOptionsMenu();
        } else {
            Toast.makeText(activity, errorMessageResId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void onProductRemovedFromCart(MenuController menuController, ShopProductModel searchProduct) {
        Logger.v(TAG, "onProductRemovedFromCart, " + searchProduct);
        menuController.getMyCartManager().removeProduct(searchProduct);
        menuController.getActivity().invalidateOptionsMenu();
    }

    public static void onProductQuantityDecremented(MenuController menuController, ShopProductModel searchProduct) {
        Logger.v(TAG, "onProductQuantityDecremented, " + searchProduct);
        menuController.getMyCartManager().decreaseQuantity(searchProduct);
        menuController.getActivity().invalidateOptionsMenu();
    }

    public static void onSubProductRemoved(MenuController menuController,
                                           ShopProductModel product, ShopSubProductModel subProduct) {
        menuController.getMyCartManager().removeSubProduct(product, subProduct);
        menuController.getActivity().invalidateOptionsMenu();
    }

    private List<ShopProductModel> mCart = new ArrayList<>();
    private final SharedPreferences mSharedPreferences;

    public MyCartManager(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    /**
     * @return local ShopProductModel or null
     */
    private ShopProductModel find(ShopProductModel searchProduct) {
        for (ShopProductModel product : mCart) {
            if (searchProduct.equals(product)) {
                return product;
            }
        }
        return null;
    }

    /**
     * Searches the parent's picked sub-products and returns null for a null or empty list.
     */
    private ShopSubProductModel findSubProduct(ShopProductModel parentProduct, ShopSubProductModel searchSubProduct) {
        List<ShopSubProductModel> subProducts = parentProduct.pickedSubProducts();
        if (subProducts == null || subProducts.isEmpty()) {
            return null;
        }
        for (ShopSubProductModel subProduct : subProducts) {
            if (searchSubProduct.equals(subProduct)) {
                return subProduct;
            }
        }
        return null;
    }

    /**
     * When the product is already in the cart, the stored entry and the passed model are each
     * incremented. Otherwise the passed model is set to 1 and a new ShopProductModel built from it
     * is added.
     */
    private void increaseQuantity(ShopProductModel searchProduct) {
        ShopProductModel product = find(searchProduct);
        if (product != null) {
            product.setQuantityInCart(product.quantityInCart() + 1);
            searchProduct.setQuantityInCart(searchProduct.quantityInCart() + 1);
        } else {
            searchProduct.setQuantityInCart(1);
            mCart.add(new ShopProductModel(searchProduct));
        }
    }

    /**
     * Derives the new count from the passed model's quantity. At 1 the count becomes 0 and the
     * cart entry is removed; at 3 the passed model becomes 2. It does nothing when the product is
     * not in the cart.
     */
    private void decreaseQuantity(ShopProductModel searchProduct) {
        ShopProductModel product = find(searchProduct);
        if (product != null) {
            int decrementedQuantity = searchProduct.quantityInCart() - 1;
            if (decrementedQuantity == 0) {
                searchProduct.setQuantityInCart(0);
                mCart.remove(product);
            } else {
                searchProduct.setQuantityInCart(decrementedQuantity);
            }
        }
    }

    private void removeProduct(ShopProductModel searchProduct) {
        ShopProductModel product = find(searchProduct);
        if (product != null) {
            searchProduct.setQuantityInCart(0);
            mCart.remove(product);
        }
    }

    /**
     * Zeroes the sub-product's count and drops it from the picked list of the cart's own entry. It
     * does nothing if the parent or the sub-product is missing.
     */
    private void removeSubProduct(ShopProductModel parentProduct, ShopSubProductModel searchSubProduct) {
        ShopProductModel product = find(parentProduct);
        if (product != null) {
            ShopSubProductModel subProduct = findSubProduct(product, searchSubProduct);
            if (subProduct != null) {
                subProduct.setQuantityInCart(0);
                product.removePickedSubProduct(subProduct);
            }
        }
    }

    public boolean isEmpty() {
        return mCart.isEmpty();
    }

    public void clear() {
        mCart.clear();
    }

    /**
     * Sums quantityInCart over all entries; an empty cart gives 0.
     */
    public int totalQuantity() {
        int totalQuantity = 0;
        for (ShopProductModel product : mCart) {
            totalQuantity += product.quantityInCart();
        }
        return totalQuantity;
    }

    /**
     * Returns the live list, so changes made by callers alter the cart directly.
     */
    public List<ShopProductModel> cart() {
        return mCart;
    }

    public void saveState() {
        Gson gson = new Gson();
        String json = gson.toJson(mCart);
        mSharedPreferences.edit().putString(MY_CART_PREF, json).apply();
    }

    /**
     * Reads "" when nothing is saved. The in-memory cart is replaced only when the restored list
     * is not empty by Utils.isEmpty; otherwise the current contents are kept.
     */
    public void restoreState() {
        Gson gson = new Gson();
        String json = mSharedPreferences.getString(MY_CART_PREF, "");
        ListParameterizedType listType = new ListParameterizedType(ShopProductModel.class);
        List<ShopProductModel> restoredCart = gson.fromJson(json, listType);
        if (!Utils.isEmpty(restoredCart)) {
            mCart.clear();
            mCart.addAll(restoredCart);
        }
    }

    /**
     * True if any dimension still has room, or if the product has nonzero stock and room of its
     * own. For example, stock 0 with one dimension below its limit still gives true.
     */
    public boolean canProductBeAdded(ShopProductModel searchProduct) {
        List<ShopDimensionModel> dimensions = searchProduct.dimensions();
        boolean canAddDimension = false;
        if (dimensions != null && !dimensions.isEmpty()) {
            for (ShopDimensionModel dimension : dimensions) {
                if (canAddOneMoreDimension(dimension)) {
                    canAddDimension = true;
                    break;
                }
            }
        }
        boolean canAddProduct = searchProduct.quantity() != 0 && canAddOneMoreProduct(searchProduct);
        return canAddProduct || canAddDimension;
    }

    /**
     * Compares the summed cart count for this id with the stock. For example, stock 3 with entries
     * holding 1 and 2 gives false, while entries holding only 2 give true.
     */
    public boolean canAddOneMoreProduct(ShopProductModel searchProduct) {
        int inCartQuantity = productQuantitiesInCart(searchProduct.id());
        return inCartQuantity != searchProduct.quantity();
    }

    public boolean canAddOneMoreDimension(ShopDimensionModel searchDimension) {
        int inCartQuantity = dimensionQuantitiesInCart(searchDimension.id());
        return inCartQuantity != searchDimension.quantity();
    }

    /**
     * Sums over every entry with the id, because several entries may share an id when equals tells
     * them apart.
     */
    private int productQuantitiesInCart(int productId) {
        int sum = 0;
        for (ShopProductModel cartProduct : mCart) {
            if (cartProduct.id() == productId) {
                sum += cartProduct.quantityInCart();
            }
        }
        return sum;
    }

    /**
     * Counts only entries whose picked dimension has this id; entries without a picked dimension
     * are skipped.
     */
    private int dimensionQuantitiesInCart(int dimensionId) {
        int sum = 0;
        for (ShopProductModel cartProduct : mCart) {
            ShopDimensionModel cartProductDimension = cartProduct.pickedDimension();
            if (cartProductDimension != null && cartProductDimension.id() == dimensionId) {
                sum += cartProduct.quantityInCart();
            }
        }
        return sum;
    }
}
