/*
 * Gives the fashion look: the Heebo font, a full-width translucent drawer with a centered footer
 * logo, and a toolbar with a bottom separator whose icons and back button take the company color.
 * Search, logout, chat-admin and done menu icons are all tinted through the shared tintMenuIcon
 * helper. Products are laid out in a two-column grid, and the cart is a list with dividers.
 * Buttons use a bordered outline in the company color rather than a fill. The fullscreen gallery
 * is white.
 */
package com.ralvevex.app1771.model.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.interfaces.OnWishButtonClickedListener;
import com.ralvevex.app1771.model.DrawerItem;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.recycler.adapter.drawer.FashionDrawerAdapter;
import com.ralvevex.app1771.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app1771.recycler.adapter.shop.ProductFashionAdapter;
import com.ralvevex.app1771.util.ColorFilterHelper;
import com.ralvevex.app1771.util.MeasureUtils;
import com.ralvevex.app1771.util.ToolbarColorizeHelper;
import com.ralvevex.app1771.util.stylefactory.ButtonStyleFactory;
import com.ralvevex.app1771.view.BadgeView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class FashionTemplate extends AbstractTemplate {

    @Override
    public String getFontName() {
        return "fonts/fashion/Heebo-Regular.ttf";
    }

    @Override
    public boolean isFullWidthDrawer() {
        // Returning true makes the base initDrawerContainer stretch the drawer to full width.
        return true;
    }

    @Override
    public RecyclerView.Adapter getDrawerAdapter(List<DrawerItem> data) {
        return new FashionDrawerAdapter(data);
    }

    @Override
    public void initDrawerContainer(RelativeLayout drawerContainer) {
        // The base method runs first so that the width and margin changes are in place, and the
        // background is then added on top of them.
        super.initDrawerContainer(drawerContainer);

        // The eight-digit form puts alpha in its first two hex digits, so the drawer background is
        // a partly transparent white.
        drawerContainer.setBackgroundColor(Color.parseColor("#E6ffffff"));
    }

    @Override
    public void initFooterLogo(ImageView footerLogo) {
        // The cast requires the logo's parent to be a RelativeLayout. The value -1 is
        // RelativeLayout.TRUE, which turns on the CENTER_IN_PARENT rule.
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) footerLogo.getLayoutParams();
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        footerLogo.setLayoutParams(logoParams);
    }

    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, @ColorInt int companyColor) {
        // The background is a drawable resource that carries the bottom separator, in place of the
        // solid company-color fill used by DefaultTemplate.
        toolbar.setBackgroundResource(R.drawable.fashion_toolbar_bottom_separator);

        ToolbarColorizeHelper.colorizeToolbar(toolbar, companyColor);
        // The back icon resource must be a layer list whose layer with id toolbar_back_bg is a
        // GradientDrawable. Otherwise one of the two casts throws. Only that layer's fill gets the
        // company color.
        LayerDrawable backButtonDrawable = (LayerDrawable) activity.getResources().getDrawable(R.drawable.toolbar_back);
        GradientDrawable bg = (GradientDrawable) backButtonDrawable.findDrawableByLayerId(R.id.toolbar_back_bg);
        bg.setColor(companyColor);
        // The activity must already have a support action bar set before this call, because
        // getSupportActionBar returns null when none is set.
        activity.getSupportActionBar().setHomeAsUpIndicator(backButtonDrawable);
    }

    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, @ColorInt int companyColor) {
        // The colors are the reverse of DefaultTemplate: the cart icon sits on a company-colored
        // background, and the badge is filled with the company color and uses white text.
        cartIcon.setImageResource(R.drawable.cart_icon);
        cartIcon.setBackgroundColor(companyColor);

        cartBadge.setBadgeBackgroundColor(companyColor);
        cartBadge.setTextColor(Color.WHITE);
    }

    @Override
    public void initSearchMenuItem(MenuItem menuItem, @ColorInt int companyColor) {
        // All four menu item hooks delegate to tintMenuIcon with the same company color.
        tintMenuIcon(menuItem, companyColor);
    }

    @Override
    public void initLogoutMenuItem(MenuItem menuItem, @ColorInt int companyColor) {
        tintMenuIcon(menuItem, companyColor);
    }

    @Override
    public void initChatAdminMenuItem(MenuItem menuItem, @ColorInt int companyColor) {
        tintMenuIcon(menuItem, companyColor);
    }

    @Override
    public void initDoneMenuItem(MenuItem doneItem, @ColorInt int companyColor) {
        tintMenuIcon(doneItem, companyColor);
    }

    /**
     * This is left empty, so this template applies no setup to the category recycler.
     */
    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.item_shop_category_fashion;
    }

    @Override
    public void initProductListRecycler(RecyclerView recycler) {
        // The 2 sets two product columns per row.
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(recycler.getContext(), 2);
        recycler.setLayoutManager(gridLayoutManager);

        // The 20dp padding is applied to the left and right sides only, with none at the top or
        // bottom.
        int sidePadding = MeasureUtils.dp2px(recycler.getResources(), 20);
        recycler.setPadding(sidePadding, 0, sidePadding, 0);
    }

    @Override
    public FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> productModelList, MenuController menuController, OnWishButtonClickedListener onWishButtonClickedListener) {
        return new ProductFashionAdapter(productModelList, menuController, onWishButtonClickedListener);
    }

    @Override
    public int cartProductLayoutItemId() {
        return R.layout.item_cart_product_fashion;
    }

    @Override
    public void initCartRecycler(RecyclerView cartRecycler) {
        Context context = cartRecycler.getContext();
        // Each call to this method adds one more divider decoration, so calling it twice on the
        // same recycler draws doubled dividers.
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.cart_divider));
        cartRecycler.addItemDecoration(dividerItemDecoration);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        cartRecycler.setLayoutManager(layoutManager);
    }

    @Override
    public void initCartCheckoutButton(Activity activity, TextView checkoutButton, @ColorInt int companyColor) {
        // The bordered background and the matching text color both come from the company color,
        // replacing the filled style with white text used by DefaultTemplate.
        checkoutButton.setBackground(ButtonStyleFactory.borderedButtonBg(activity.getResources(), companyColor));
        checkoutButton.setTextColor(ButtonStyleFactory.borderedButtonTextColor(companyColor));
    }

    @Override
    public void initAboutUsToolbarShareButton(TextView shareButton) {
        // These colors are fixed and do not depend on the company color.
        shareButton.setBackgroundResource(R.drawable.grey_button);
        shareButton.setTextColor(Color.BLACK);
    }

    @Override
    public int businessAboutLogoBackground() {
        return R.drawable.ic_about_logo_fashion;
    }

    @Override
    public void initAboutBottomButton(View container, TextView textView, @ColorInt int companyColor) {
        container.setBackground(ButtonStyleFactory.borderedButtonBg(container.getResources(), companyColor));
        textView.setTextColor(ButtonStyleFactory.borderedButtonTextColor(companyColor));
    }

    @Override
    public void initBusinessAboutButton(View container, TextView aboutText, ImageView arrow, @ColorInt int companyColor) {
        container.setBackground(ButtonStyleFactory.borderedButtonBg(container.getResources(), companyColor));
        aboutText.setTextColor(ButtonStyleFactory.borderedButtonTextColor(companyColor));
        // The arrow's current drawable is tinted with the company color so that it matches the
        // bordered text.
        ColorFilterHelper.colorifyDrawable(arrow.getDrawable(), companyColor);
    }

    @Override
    public boolean isWhiteGalleryFullscreen() {
        // Returning true overrides the base default of false.
        return true;
    }

    /**
     * The icon is read, tinted through ColorFilterHelper, and then set back on the menu item so
     * that the item shows the tinted drawable.
     */
    private static void tintMenuIcon(MenuItem menuItem, @ColorInt int companyColor) {
        Drawable icon = menuItem.getIcon();
        ColorFilterHelper.colorifyDrawable(icon, companyColor);
        menuItem.setIcon(icon);
    }
}
