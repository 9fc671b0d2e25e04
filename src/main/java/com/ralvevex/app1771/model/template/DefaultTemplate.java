/*
 * Gives the standard look: the Nunito Sans font, a drawer at its normal layout width, a toolbar
 * filled with the company color, and single-column product and cart lists. Checkout and About
 * buttons get a filled rounded background in the company color with white text. Menu items, the
 * footer logo, the feed adapter and the gallery keep the defaults from AbstractTemplate.
 */
package com.ralvevex.app1771.model.template;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.interfaces.OnWishButtonClickedListener;
import com.ralvevex.app1771.model.DrawerItem;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.recycler.adapter.drawer.DefaultDrawerAdapter;
import com.ralvevex.app1771.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app1771.recycler.adapter.shop.ProductAdapter;
import com.ralvevex.app1771.util.stylefactory.ButtonStyleFactory;
import com.ralvevex.app1771.view.BadgeView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class DefaultTemplate extends AbstractTemplate {

    @Override
    public String getFontName() {
        // This is a path relative to the app's assets folder.
        return "fonts/default/NunitoSans-Regular.ttf";
    }

    @Override
    public boolean isFullWidthDrawer() {
        // Returning false makes the base initDrawerContainer leave the drawer's width and margins
        // unchanged.
        return false;
    }

    @Override
    public RecyclerView.Adapter getDrawerAdapter(List<DrawerItem> data) {
        return new DefaultDrawerAdapter(data);
    }

    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, @ColorInt int companyColor) {
        // The toolbar gets a plain solid fill, with no separator drawable and no icon tinting as
        // in FashionTemplate.
        toolbar.setBackgroundColor(companyColor);
    }

    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, @ColorInt int companyColor) {
        // The badge uses white with company-colored text so that it stands out against a toolbar
        // filled with the same company color.
        cartBadge.setBadgeBackgroundColor(Color.WHITE);
        cartBadge.setTextColor(companyColor);
    }

    /**
     * This is left empty, so this template applies no setup to the category recycler.
     */
    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.item_shop_category_default;
    }

    @Override
    public void initProductListRecycler(RecyclerView recycler) {
        // Products are shown in a single vertical column, unlike the two-column grid in
        // FashionTemplate.
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
    }

    @Override
    public FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> productModelList, MenuController menuController, OnWishButtonClickedListener onWishButtonClickedListener) {
        // ProductAdapter is the list-style product adapter, and FashionTemplate swaps in
        // ProductFashionAdapter.
        return new ProductAdapter(productModelList, menuController, onWishButtonClickedListener);
    }

    @Override
    public int cartProductLayoutItemId() {
        return R.layout.item_cart_product;
    }

    @Override
    public void initCartRecycler(RecyclerView cartRecycler) {
        // The cart uses a plain vertical list with no divider decoration.
        cartRecycler.setLayoutManager(new LinearLayoutManager(cartRecycler.getContext()));
    }

    @Override
    public void initCartCheckoutButton(Activity activity, TextView checkoutButton, @ColorInt int companyColor) {
        // The checkout button, the About bottom button and the About business button all share
        // this filled, company-colored rounded style with white text.
        checkoutButton.setBackground(ButtonStyleFactory.filledRoundedButtonBg(activity.getResources(), companyColor));
        checkoutButton.setTextColor(Color.WHITE);
    }

    @Override
    public int businessAboutLogoBackground() {
        return R.drawable.ic_about_logo_default;
    }

    @Override
    public void initAboutBottomButton(View container, TextView textView, @ColorInt int companyColor) {
        container.setBackground(ButtonStyleFactory.filledRoundedButtonBg(container.getResources(), companyColor));
        textView.setTextColor(Color.WHITE);
    }

    @Override
    public void initBusinessAboutButton(View container, TextView aboutText, ImageView arrow, @ColorInt int companyColor) {
        // The arrow image is left as it is here, whereas FashionTemplate tints it with the company
        // color.
        container.setBackground(ButtonStyleFactory.filledRoundedButtonBg(container.getResources(), companyColor));
        aboutText.setTextColor(Color.WHITE);
    }

}
