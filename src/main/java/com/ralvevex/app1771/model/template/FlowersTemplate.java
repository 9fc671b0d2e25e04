/*
 * Supplies the flowers look for the app's shared screens by overriding AbstractTemplate hooks. The
 * drawer is drawn full width as a two-column grid, with flowers icon resources for each entry. The
 * other methods take views and colors from the caller and restyle them in place: toolbar, cart
 * badge, footer logo, rounded brand-colored buttons, and the product and cart lists with divider
 * decorations. The class declares no fields of its own, so calls to it share no state here.
 */
package com.ralvevex.app1771.model.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.interfaces.OnWishButtonClickedListener;
import com.ralvevex.app1771.model.DrawerItem;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.recycler.adapter.drawer.FlowersDrawerAdapter;
import com.ralvevex.app1771.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app1771.recycler.adapter.shop.ProductFlowersAdapter;
import com.ralvevex.app1771.recycler.decoration.GridDividerItemDecoration;
import com.ralvevex.app1771.recycler.decoration.SimpleDividerItemDecoration;
import com.ralvevex.app1771.util.stylefactory.ButtonStyleFactory;
import com.ralvevex.app1771.view.BadgeView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

public class FlowersTemplate extends AbstractTemplate {
    
    /**
     * Flowers asks for the full-width drawer instead of a narrower side panel.
     */
    @Override
    public boolean isFullWidthDrawer() {
        return true;
    }
    
    /**
     * Each row holds two columns, so the drawer entries sit side by side in pairs. For example,
     * five entries take three rows, and the last row holds a single item.
     */
    @Override
    public RecyclerView.LayoutManager getDrawerLayoutManager(Context context) {
        int columnCount = 2;
        return new GridLayoutManager(context, columnCount);
    }

    /**
     * The adapter only builds the item views. The grid from getDrawerLayoutManager decides where
     * they are placed.
     */
    @Override
    public RecyclerView.Adapter getDrawerAdapter(List<DrawerItem> data) {
        return new FlowersDrawerAdapter(data);
    }
    
    /**
     * Each drawer icon getter returns a drawable resource id, boxed as an Integer.
     */
    @Override
    public Integer drawerFeedIcon() {
        return R.drawable.ic_flowers_news_feed;
    }

    @Override
    public Integer drawerShopIcon() {
        return R.drawable.ic_flowers_shop;
    }

    @Override
    public Integer drawerGalleryIcon() {
        return R.drawable.ic_flowers_gallery;
    }

    @Override
    public Integer drawerChatIcon() {
        return R.drawable.ic_flowers_chat;
    }

    @Override
    public Integer drawerMyProfileIcon() {
        return R.drawable.ic_flowers_my_account;
    }

    @Override
    public Integer drawerAboutIcon() {
        return R.drawable.ic_flowers_about;
    }

    @Override
    public Integer drawerMyAccountIcon() {
        return R.drawable.ic_flowers_settings;
    }

    @Override
    public Integer drawerBookingIcon() {
        return R.drawable.ic_flowers_booking;
    }
    
    @Override
    public int drawerIconId() {
        return R.drawable.ic_flowers_drawer;
    }
    
    /**
     * The cast requires footerLogo to sit inside a RelativeLayout, or it throws
     * ClassCastException. The params are set back on the view so the new centering rule takes
     * effect at the next layout.
     */
    @Override
    public void initFooterLogo(ImageView footerLogo) {
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) footerLogo.getLayoutParams();
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        footerLogo.setLayoutParams(logoParams);
    }
    
    /**
     * Only the background color changes, and the activity argument goes unused.
     */
    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int toolbarColor) {
        toolbar.setBackgroundColor(toolbarColor);
    }
    
    /**
     * The badge uses inverted colors: a white background with the brand color as its text.
     */
    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        cartIcon.setImageResource(R.drawable.ic_flowers_cart);
        
        cartBadge.setBadgeBackgroundColor(Color.WHITE);
        cartBadge.setTextColor(brandColor);
    }
    
    /**
     * Left empty, so the category list keeps whatever setup its layout and caller give it.
     */
    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recyclerView) { }
    
    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.item_shop_category_flowers;
    }
    
    /**
     * Each call adds one more decoration, so running this twice on the same view draws doubled
     * dividers.
     */
    @Override
    public void initProductListRecycler(RecyclerView recyclerView) {
        Context context = recyclerView.getContext();
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Builds a new list on every call, using an anonymous ArrayList subclass that fills itself in
     * its initializer. The list holds one grid divider, which captures the context; that is why
     * the parameter must be final.
     */
    @Override
    public List<RecyclerView.ItemDecoration> getItemDecorations(final Context context) {
        return new ArrayList<RecyclerView.ItemDecoration>() {
            {
                add(new GridDividerItemDecoration(context));
            }
        };
    }

    /**
     * Flowers is not overriding addToCartTextId, so the button label comes from the base template.
     * The wishlist listener is passed through to the adapter.
     */
    @Override
    public FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> originalProducts,
                                                             MenuController menuController,
                                                             OnWishButtonClickedListener onWishlistClickedListener) {
        return new ProductFlowersAdapter(originalProducts, menuController, onWishlistClickedListener, addToCartTextId());
    }

    @Override
    public int cartProductLayoutItemId() {
        return R.layout.item_cart_product_flowers;
    }
    
    /**
     * The cart list matches the product list: a vertical linear layout with simple dividers
     * between rows.
     */
    @Override
    public void initCartRecycler(RecyclerView cartRecycler) {
        cartRecycler.setLayoutManager(new LinearLayoutManager(cartRecycler.getContext()));
        cartRecycler.addItemDecoration(new SimpleDividerItemDecoration(cartRecycler.getContext()));
    }

    /**
     * Brand-filled rounded background with white text, so the label stays readable on any brand
     * color.
     */
    @Override
    public void initCartCheckoutButton(Activity activity, TextView checkoutTextView, int brandColor) {
        checkoutTextView.setBackground(ButtonStyleFactory.filledRoundedButtonBg(activity.getResources(), brandColor));
        checkoutTextView.setTextColor(Color.WHITE);
    }

    @Override
    public int businessAboutLogoBackground() {
        return R.drawable.ic_about_logo_flowers;
    }

    /**
     * Uses the same rounded brand style as the checkout button, so the about screen matches the
     * cart.
     */
    @Override
    public void initAboutBottomButton(View buttonRoot, TextView businessSite, int businessThemeColor) {
        buttonRoot.setBackground(ButtonStyleFactory.filledRoundedButtonBg(buttonRoot.getResources(), businessThemeColor));
        businessSite.setTextColor(Color.WHITE);
    }

    /**
     * Only the container and text are styled. The arrow ImageView is left as it is.
     */
    @Override
    public void initBusinessAboutButton(View container, TextView aboutText, ImageView arrow, int brandColor) {
        container.setBackground(ButtonStyleFactory.filledRoundedButtonBg(container.getResources(), brandColor));
        aboutText.setTextColor(Color.WHITE);
    }
}
