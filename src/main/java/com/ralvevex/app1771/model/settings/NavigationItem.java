/*
 * One menu entry made of a MenuType code and a display name, built either by Gson from JSON or
 * directly through the constructor.
 */
package com.ralvevex.app1771.model.settings;

import com.google.gson.annotations.SerializedName;

public class NavigationItem {

    public NavigationItem(int type, String name) {
        mType = type;
        mName = name;
    }

    /**
     * Codes 0 to 7 for the type field; the constructor and the JSON accept any int, so an unknown
     * code is stored unchanged.
     */
    public interface MenuType {
        int FEED = 0;
        int SHOP = 1;
        int MY_ACCOUNT = 2;
        int ABOUT = 3;
        int GALLERY = 4;
        int CHAT = 5;
        int MY_SETTINGS = 6;
        int BOOKING = 7;
    }

    @SerializedName("type")
    private int mType;
    @SerializedName("name")
    private String mName;

    public int type() {
        return mType;
    }

    public String name() {
        return mName;
    }

    @Override
    public String toString() {
        return NavigationItem.class.getSimpleName() +
            ", type<" + mType + ">" +
            ", name<" + mName + ">";
    }
}
