/*
 * Callback that receives the shop product whose wish button was pressed.
 */
package com.ralvevex.app1771.fragment.interfaces;

import com.ralvevex.app1771.model.shop.ShopProductModel;

public interface OnWishButtonClickedListener {

    void onWishButtonClicked(ShopProductModel shopProduct);
}
