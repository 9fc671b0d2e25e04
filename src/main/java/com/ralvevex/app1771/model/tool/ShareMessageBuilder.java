/*
 * Builds plain-text share messages from string resources: one for the app, one for a product, and
 * one for the gallery. Each message ends with the store URL. The invitation strings take the app
 * name as a format argument, and lines are joined with the system line separator.
 */
package com.ralvevex.app1771.model.tool;

import android.content.Context;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.shop.ShopProductModel;

public class ShareMessageBuilder {

    public static String createShareAppMessage(Context appContext, String storeUrl) {
        return appContext.getString(R.string.SHARE_APP_MESSAGE) + " " + storeUrl;
    }

    /**
     * The layout is: the invitation line, then name and formatted price separated by a space, then
     * the description, then a blank line, then the URL. The price is used exactly as the caller
     * formatted it.
     */
    public static String createShareProductMessage(Context appContext, String storeUrl, ShopProductModel productModel, String formattedPrice) {
        StringBuilder shareMessageBuilder = new StringBuilder();

        String appName = appContext.getString(R.string.app_name);
        String invitation = appContext.getString(R.string.PRODUCT_SHARE_INVITATION, appName);
        shareMessageBuilder.append(invitation);
        shareMessageBuilder.append(System.getProperty("line.separator"));
        shareMessageBuilder.append(productModel.name()).append(" ").append(formattedPrice);
        shareMessageBuilder.append(System.getProperty("line.separator"));
        shareMessageBuilder.append(productModel.description());
        shareMessageBuilder.append(System.getProperty("line.separator"));
        shareMessageBuilder.append(System.getProperty("line.separator"));
        shareMessageBuilder.append(storeUrl);
        return shareMessageBuilder.toString();
    }

    /**
     * The layout is the invitation, then a blank line, then the store URL.
     */
    public static String createShareGalleryMessage(Context appContext, String storeUrl) {
        String appName = appContext.getString(R.string.app_name);
        String invitation = appContext.getString(R.string.GALLERY_SHARE_INVITATION, appName);
        return invitation + System.getProperty("line.separator") + System.getProperty("line.separator") + storeUrl;
    }
}
