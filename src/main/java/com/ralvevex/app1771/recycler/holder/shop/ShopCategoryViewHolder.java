/*
 * Shows one shop category as a title with a preview image, which falls back to a default drawable,
 * and opens that category when tapped. bind stores the category that the click handler passes to
 * navigation.
 */
package com.ralvevex.app1771.recycler.holder.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.shop.ShopCategoryModel;

public class ShopCategoryViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;
    /**
     * Stays null until bind runs.
     */
    private ShopCategoryModel mCategory;

    @BindView(R.id.category_title)
    TextView mTitle;
    @BindView(R.id.category_preview)
    ImageView mCategoryPreview;

    public ShopCategoryViewHolder(View itemView, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
    }

    public void bind(ShopCategoryModel category) {
        mCategory = category;

        mTitle.setText(category.name());
        mMenuController.getImageDownloader().downloadArtyGeekImage(category.imageName(),
                R.drawable.category_default,
                mCategoryPreview);
    }

    /**
     * Opens the category last passed to bind.
     */
    @OnClick(2131689965)
    void onCategoryClicked() {
        mMenuController.getNavigationController().goShopCategory(mCategory);
    }

}
