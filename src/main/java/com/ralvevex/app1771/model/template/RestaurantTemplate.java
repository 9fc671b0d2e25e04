/*
 * Supplies the restaurant look for shared screens by overriding AbstractTemplate hooks. It sets a
 * custom font and a full-width drawer on a translucent black container. Lists are plain,
 * divider-free vertical lists on a shared light background. Buttons use flat brand-colored fills
 * instead of rounded shapes, and the checkout button is resized to half the screen width. Several
 * factory methods inflate restaurant button layouts and recolor them, leaving it to the caller to
 * attach the returned view.
 */
package com.ralvevex.app1771.model.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.interfaces.OnWishButtonClickedListener;
import com.ralvevex.app1771.model.DrawerItem;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.recycler.adapter.drawer.RestaurantDrawerAdapter;
import com.ralvevex.app1771.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app1771.recycler.adapter.shop.ProductRestaurantAdapter;
import com.ralvevex.app1771.util.MeasureUtils;
import com.ralvevex.app1771.view.BadgeView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class RestaurantTemplate extends AbstractTemplate {

    /**
     * Parsed once when the class loads and shared by the category and product recyclers, so both
     * lists show the same background.
     */
    private static final int RECYCLER_BG = Color.parseColor("#f7f7f7");
    
    /**
     * Path of a font file, relative to the app's assets.
     */
    @Override
    public String getFontName() {
        return "fonts/restaurant/Rubik-Regular.ttf";
    }
    
    @Override
    public boolean isFullWidthDrawer() {
        return true;
    }
    
    @Override
    public RecyclerView.Adapter getDrawerAdapter(List<DrawerItem> data) {
        return new RestaurantDrawerAdapter(data);
    }
    
    @Override
    public Integer drawerFeedIcon() {
        return R.drawable.ic_restaurant_news_feed;
    }

    @Override
    public Integer drawerShopIcon() {
        return R.drawable.ic_restaurant_shop;
    }

    @Override
    public Integer drawerGalleryIcon() {
        return R.drawable.ic_restaurant_gallery;
    }

    @Override
    public Integer drawerChatIcon() {
        return R.drawable.ic_restaurant_chat;
    }

    @Override
    public Integer drawerMyProfileIcon() {
        return R.drawable.ic_restaurant_my_account;
    }

    @Override
    public Integer drawerAboutIcon() {
        return R.drawable.ic_restaurant_about;
    }

    @Override
    public Integer drawerMyAccountIcon() {
        return R.drawable.ic_restaurant_settings;
    }

    @Override
    public Integer drawerBookingIcon() {
        return R.drawable.ic_restaurant_booking;
    }
    
    /**
     * The super call runs first, so this color is applied after whatever the base setup does. The
     * value is ARGB: alpha E6 is 230 of 255, about 90 percent opaque black.
     */
    @Override
    public void initDrawerContainer(RelativeLayout drawerContainer) {
        super.initDrawerContainer(drawerContainer);
        drawerContainer.setBackgroundColor(Color.parseColor("#E6000000"));
    }
    
    /**
     * Swaps in a different footer image instead of repositioning the default one.
     */
    @Override
    public void initFooterLogo(ImageView footerLogo) {
        footerLogo.setImageResource(R.drawable.nav_footer_black_transparent);
    }
    
    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int toolbarColor) {
        toolbar.setBackgroundColor(toolbarColor);
    }
    
    /**
     * The badge uses inverted colors: white background, brand-colored text.
     */
    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        cartIcon.setImageResource(R.drawable.ic_restaurant_cart);
        
        cartBadge.setBadgeBackgroundColor(Color.WHITE);
        cartBadge.setTextColor(brandColor);
    }
    
    /**
     * Only the background is set, so it matches the product list below.
     */
    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recyclerView) {
        recyclerView.setBackgroundColor(RECYCLER_BG);
    }
    
    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.item_shop_category_restaurant;
    }
    
    /**
     * No divider decoration is added here, unlike the flowers template. The rows are separated
     * only by their own layouts.
     */
    @Override
    public void initProductListRecycler(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setBackgroundColor(RECYCLER_BG);
    }

    /**
     * The wishlist listener is not forwarded, so ProductRestaurantAdapter gets only the products,
     * the menu controller and the add-to-cart text id.
     */
    @Override
    public FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> originalProducts,
                                                             MenuController menuController,
                                                             OnWishButtonClickedListener onWishlistClickedListener) {
        return new ProductRestaurantAdapter(originalProducts, menuController, addToCartTextId());
    }

    /**
     * Overridden so the product adapter and createAddToCartButton both pick up the restaurant
     * wording through the same call.
     */
    @Override
    public int addToCartTextId() {
        return R.string.RESTAURANT_ADD_TO_CART;
    }

    @Override
    public int cartProductLayoutItemId() {
        return R.layout.item_cart_product_restaurant;
    }
    
    /**
     * Vertical list with no dividers.
     */
    @Override
    public void initCartRecycler(RecyclerView cartRecycler) {
        cartRecycler.setLayoutManager(new LinearLayoutManager(cartRecycler.getContext()));
    }

    /**
     * The width is half the screen. For example, a 1080 px wide screen gives 540. The height fills
     * the parent and the end margin is cleared. The cast requires the checkout view's parent to be
     * a FrameLayout.
     */
    @Override
    public void initCartCheckoutButton(Activity activity, TextView checkoutTextView, int brandColor) {
        int checkoutWidth = MeasureUtils.getScreenWidth(activity) / 2;
        FrameLayout.LayoutParams checkoutParams = (FrameLayout.LayoutParams) checkoutTextView.getLayoutParams();
        checkoutParams.width = checkoutWidth;
        checkoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        checkoutParams.setMarginEnd(0);
        checkoutTextView.setLayoutParams(checkoutParams);
        
        checkoutTextView.setBackgroundColor(brandColor);
        checkoutTextView.setTextColor(Color.WHITE);
    }

    @Override
    public int businessAboutLogoBackground() {
        return R.drawable.ic_about_logo_restaurant;
    }

    @Override
    public void initAboutBottomButton(View buttonRoot, TextView businessSite, int businessThemeColor) {
        buttonRoot.setBackgroundColor(businessThemeColor);
        businessSite.setTextColor(Color.WHITE);
    }

    @Override
    public void initBusinessAboutButton(View container, TextView aboutText, ImageView arrow, int brandColor) {
        container.setBackgroundColor(brandColor);
        aboutText.setTextColor(Color.WHITE);
    }
    
    /**
     * Inflates with attachToRoot false, so root only supplies layout params and the caller must
     * add the returned view. The label comes from addToCartTextId.
     */
    @Override
    public TextView createAddToCartButton(Context context, ViewGroup root, int brandColor) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        TextView addToCartButton = (TextView) layoutInflater.inflate(R.layout.content_button_accept_restaurant, root, false);
        addToCartButton.setBackgroundColor(brandColor);
        addToCartButton.setText(addToCartTextId());
        return addToCartButton;
    }
    
    /**
     * The cast requires the inflated layout's background to be a GradientDrawable. Its fill is set
     * to the brand color, and setStroke(0, 0) removes any border.
     */
    @Override
    public TextView createMarketingDialogPositiveButton(Context context, ViewGroup root, int brandColor) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        TextView marketingDialogPositiveButton = (TextView) layoutInflater.inflate(R.layout.content_marketing_dialog_positive_button_restaurant, root, false);
        GradientDrawable addToOrderDrawable = (GradientDrawable) marketingDialogPositiveButton.getBackground();
        addToOrderDrawable.setColor(brandColor);
        addToOrderDrawable.setStroke(0, 0);
        return marketingDialogPositiveButton;
    }
    
    /**
     * Returned exactly as inflated, with no brand color applied, which keeps it visually below the
     * positive button.
     */
    @Override
    public TextView createMarketingDialogNegativeButton(Context context, ViewGroup root) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return (TextView) layoutInflater.inflate(R.layout.content_marketing_dialog_negative_button_restaurant, root, false);
    }
}
