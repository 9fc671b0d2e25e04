/*
 * Immutable holder for one drawer entry: an icon id, a title and a Runnable to run when the entry
 * is clicked, all fixed at construction.
 */
package com.ralvevex.app1771.model;

public class DrawerItem {

    private final Integer mIconId;
    private final String mTitle;
    private final Runnable mOnClickedListener;

    public DrawerItem(Integer iconId, String title, Runnable onClickedListener) {
        mIconId = iconId;
        mTitle = title;
        mOnClickedListener = onClickedListener;
    }

    public Integer iconId() {
        return mIconId;
    }

    public String title() {
        return mTitle;
    }

    public Runnable onClickListener() {
        return mOnClickedListener;
    }
}
