/*
 * Defines the set of style hooks that screens call to theme the drawer, toolbar, menu items, shop
 * lists, cart, About screen and buttons. A subclass chooses the layout ids, adapters and layout
 * managers, and applies the company color to views. The abstract methods must be supplied by each
 * template. The other hooks have defaults here: no-op bodies, null icons, a stock feed adapter and
 * an unstyled drawer width. DefaultTemplate and FashionTemplate are the two subclasses shown, and
 * screens go through this base type.
 */
package com.ralvevex.app1771.model.template;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.interfaces.OnSendMessageClickedListener;
import com.ralvevex.app1771.fragment.interfaces.OnWishButtonClickedListener;
import com.ralvevex.app1771.model.DrawerItem;
import com.ralvevex.app1771.model.account.UserProfile;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.recycler.adapter.feed.FeedAdapter;
import com.ralvevex.app1771.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app1771.recycler.adapter.shop.ShopCategoryAdapter;
import com.ralvevex.app1771.util.MeasureUtils;
import com.ralvevex.app1771.util.stylefactory.ButtonStyleFactory;
import com.ralvevex.app1771.view.BadgeView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;
import com.ralvevex.app1771.view.feed.FeedSocialOptionsView;

import java.util.Collections;
import java.util.List;

public abstract class AbstractTemplate {

    /**
     * This default returns null. Both subclasses shown return an asset path under fonts/ instead.
     */
    public String getFontName() {
        return null;
    }

    public abstract boolean isFullWidthDrawer();

    public RecyclerView.LayoutManager getDrawerLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public abstract RecyclerView.Adapter getDrawerAdapter(List<DrawerItem> data);

    /**
     * This and the other drawer*Icon methods return a boxed Integer so that they can return null.
     * Each of them does so here, and neither subclass shown overrides them.
     */
    public Integer drawerFeedIcon() {
        return null;
    }

    public Integer drawerShopIcon() {
        return null;
    }

    public Integer drawerGalleryIcon() {
        return null;
    }

    public Integer drawerChatIcon() {
        return null;
    }

    public Integer drawerMyProfileIcon() {
        return null;
    }

    public Integer drawerAboutIcon() {
        return null;
    }

    public Integer drawerMyAccountIcon() {
        return null;
    }

    public Integer drawerBookingIcon() {
        return null;
    }

    /**
     * This returns 0 by default, and neither subclass shown overrides it.
     */
    public int drawerIconId() {
        return 0;
    }

    /**
     * This only acts for templates whose isFullWidthDrawer returns true. It stretches the
     * container to the parent's width and adds a negative 64dp start margin to offset the gap that
     * DrawerLayout leaves beside a drawer. The cast requires the container to be a direct child of
     * a DrawerLayout.
     */
    @SuppressWarnings("ResourceType")
    public void initDrawerContainer(RelativeLayout drawerContainer) {
        if (isFullWidthDrawer()) {
            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) drawerContainer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            int marginForFullWidth = -MeasureUtils.dp2px(drawerContainer.getResources(), 64);
            params.setMarginStart(marginForFullWidth);
            drawerContainer.setLayoutParams(params);
        }
    }

    /**
     * This does nothing by default, and FashionTemplate overrides it to center the logo.
     */
    public void initFooterLogo(ImageView footerLogo) {
    }

    public abstract void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, @ColorInt int companyColor);

    /**
     * This and the three menu item hooks below do nothing by default, so menu icons keep their own
     * colors. FashionTemplate tints all four with the company color.
     */
    public void initSearchMenuItem(MenuItem menuItem, @ColorInt int companyColor) {
    }

    public void initLogoutMenuItem(MenuItem menuItem, @ColorInt int companyColor) {
    }

    public void initChatAdminMenuItem(MenuItem menuItem, @ColorInt int companyColor) {
    }

    public void initDoneMenuItem(MenuItem doneItem, @ColorInt int companyColor) {
    }

    public abstract void initCartIcon(ImageView cartIcon, BadgeView cartBadge, @ColorInt int companyColor);

    // PRODUCT CATALOG
    public abstract void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler);

    /**
     * This returns a layout resource id, which getShopCategoriesAdapter passes to
     * ShopCategoryAdapter for each category row.
     */
    public abstract int shopCategoryLayoutItemId();


    public abstract void initProductListRecycler(RecyclerView recycler);

    public abstract FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> productModelList, MenuController menuController, OnWishButtonClickedListener onWishButtonClickedListener);

    // FEED
    public FeedAdapter getFeedAdapter(Context context, List<FeedModel> feedModelList, MenuController menuController, UserProfile userProfile, OnSendMessageClickedListener onSendMessageClickedListener, FeedSocialOptionsView.OnShareClickedListener onShareClickedListener, FeedSocialOptionsView.OnLikeToggledListener onLikeToggledListener) {
        // Neither subclass shown overrides this. The FeedAdapter constructor takes userProfile
        // before menuController, which is the reverse of this method's parameter order, so keep
        // the two orders matched when editing.
        return new FeedAdapter(context, feedModelList, userProfile, menuController, onSendMessageClickedListener, onShareClickedListener, onLikeToggledListener);
    }

    public List<RecyclerView.ItemDecoration> getItemDecorations(Context context) {
        // The list returned here is immutable, so callers must not add decorations to it.
        return Collections.emptyList();
    }

    public ShopCategoryAdapter getShopCategoriesAdapter(MenuController menuController) {
        // The category row layout comes from the subclass through shopCategoryLayoutItemId, so one
        // shared adapter class serves every template.
        return new ShopCategoryAdapter(shopCategoryLayoutItemId(), menuController);
    }

    // CART
    public abstract int cartProductLayoutItemId();

    public abstract void initCartRecycler(RecyclerView cartRecycler);

    public int addToCartTextId() {
        // createAddToCartButton reads its label from this method, so a subclass can change the
        // label by overriding only this.
        return R.string.ADD_TO_CART;
    }

    public abstract void initCartCheckoutButton(Activity activity, TextView checkoutButton, @ColorInt int companyColor);

    // ABOUT US
    public void initAboutUsToolbarShareButton(TextView shareButton) {}

    public abstract int businessAboutLogoBackground();

    public abstract void initAboutBottomButton(View container, TextView textView, @ColorInt int companyColor);

    public abstract void initBusinessAboutButton(View container, TextView aboutText, ImageView arrow, @ColorInt int companyColor);

    // GALLERY
    public boolean isWhiteGalleryFullscreen() {
        // This returns false by default, and FashionTemplate returns true.
        return false;
    }

    // ADD TO CART button
    public TextView createAddToCartButton(Context context, ViewGroup root, int companyColor) {
        // Passing false for attachToRoot means root only supplies the layout params. The caller
        // has to add the returned button to a parent itself.
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.content_button_accept, root, false);
        Resources res = context.getResources();
        // The background, text color and leading icon all come from ButtonStyleFactory, each built
        // from the company color.
        button.setBackground(ButtonStyleFactory.addButtonBackground(res, companyColor));
        button.setTextColor(ButtonStyleFactory.addButtonTextColor(companyColor));
        button.setCompoundDrawablesWithIntrinsicBounds(ButtonStyleFactory.addButtonIcon(res, companyColor), null, null, null);
        button.setText(addToCartTextId());
        return button;
    }

    // MARKETING DIALOG
    public TextView createMarketingDialogPositiveButton(Context context, ViewGroup root, int companyColor) {
        TextView button = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.content_marketing_dialog_positive_button, root, false);

        // The cast requires the inflated layout's background to be a GradientDrawable, otherwise
        // it throws ClassCastException.
        GradientDrawable addToOrderDrawable = (GradientDrawable) button.getBackground();
        addToOrderDrawable.setColor(companyColor);
        // A stroke width of 0 removes any outline that the layout's shape declared.
        addToOrderDrawable.setStroke(0, 0);

        return button;
    }

    public TextView createMarketingDialogNegativeButton(Context context, ViewGroup root) {
        TextView button = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.content_marketing_dialog_negative_button, root, false);

        GradientDrawable viewMoreDrawable = (GradientDrawable) button.getBackground();
        // This uses a fixed fill color rather than companyColor, so the negative button looks the
        // same under every company color.
        viewMoreDrawable.setColor(Color.parseColor("#f6f6f6"));
        viewMoreDrawable.setStroke(0, 0);

        return button;
    }
}
