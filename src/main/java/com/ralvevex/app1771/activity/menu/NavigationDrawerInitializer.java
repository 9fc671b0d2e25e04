/*
 * Fills the navigation drawer once per activity creation. The activity is cast to MenuController,
 * so it must implement that interface and have its navigation controller ready before init. The
 * drawer body is built first: template styling, keyboard hiding on slide, the inflated list with
 * one entry per configured navigation item, and a footer logo. The header then shows either a
 * close icon or the brand logo.
 */
package com.ralvevex.app1771.activity.menu;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.DrawerItem;
import com.ralvevex.app1771.model.settings.NavigationItem;
import com.ralvevex.app1771.model.template.AbstractTemplate;
import com.ralvevex.app1771.util.AppLogoHelper;
import com.ralvevex.app1771.util.IntentUtils;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.SoftKeyboardUtils;

import java.util.ArrayList;
import java.util.List;

class NavigationDrawerInitializer {

    private static final String TAG = NavigationDrawerInitializer.class.getSimpleName();

    public static void init(Activity activity, DrawerLayout drawer, RelativeLayout drawerContainer) {
        // Any activity that does not implement MenuController throws ClassCastException here.
        MenuController controller = (MenuController)activity;
        initNavigationDrawer(activity, controller, drawer, drawerContainer);
        initDrawerHeader(controller, drawer, drawerContainer);
    }

    private static void initNavigationDrawer(final Activity activity, MenuController controller,
                                             final DrawerLayout drawer, RelativeLayout drawerContainer) {
        Logger.v(TAG, "initNavigationDrawer");
        AbstractTemplate template = controller.getTemplate();
        template.initDrawerContainer(drawerContainer);

        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Runs on every slide step, so the keyboard is hidden as soon as the drawer starts
                // moving.
                SoftKeyboardUtils.hideKeyboard(activity);
            }
        });

        View navigationDrawer = LayoutInflater.from(activity)
                .inflate(R.layout.content_navigation_drawer, drawerContainer, true);

        RecyclerView recycler = (RecyclerView)navigationDrawer.findViewById(R.id.navigation_recycler);
        recycler.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = template.getDrawerLayoutManager(activity);
        recycler.setLayoutManager(layoutManager);

        for (RecyclerView.ItemDecoration decoration : template.getItemDecorations(activity))
            recycler.addItemDecoration(decoration);

        // Indexed by navigation item type, so this order must match the type values. For example,
        // type 4 picks drawerGalleryIcon. A type below 0 or above 7 throws
        // ArrayIndexOutOfBoundsException.
        Integer[] drawerIcons = {
                template.drawerFeedIcon(), template.drawerShopIcon(),
                template.drawerMyProfileIcon(), template.drawerAboutIcon(),
                template.drawerGalleryIcon(), template.drawerChatIcon(),
                template.drawerMyAccountIcon(), template.drawerBookingIcon()
        };

        List<DrawerItem> drawerItems = new ArrayList<>();

        List<NavigationItem> navigationItems = controller.appConfigStorage().navigationItems();
        for (NavigationItem item : navigationItems)
            drawerItems.add(new DrawerItem(drawerIcons[item.type()], item.name(),
                    controller.getNavigationController().getDrawerRunnables(item.type(), true)));

        recycler.setAdapter(template.getDrawerAdapter(drawerItems));

        ImageView artyGeekLogo = (ImageView)navigationDrawer.findViewById(R.id.arty_geek_logo);
        // The footer logo opens a fixed external web page through IntentUtils; the template then
        // styles it.
        artyGeekLogo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                IntentUtils.openUrl(activity, "https://appmaker.example/");
            }
        });
        template.initFooterLogo(artyGeekLogo);
    }

    private static void initDrawerHeader(final MenuController controller, final DrawerLayout drawer,
                                         RelativeLayout drawerContainer) {
        Logger.v(TAG, "initDrawerHeader");
        ImageView drawerHeaderLogo = (ImageView) drawerContainer.findViewById(R.id.drawer_brand_logo);
        ImageView drawerHeaderHideIcon = (ImageView) drawerContainer.findViewById(R.id.drawer_hide_icon);
        // Only one header control is made visible. A full-width drawer gets a hide icon that
        // closes it from the start edge; otherwise the brand logo is shown and opens the About
        // page.
        if (controller.getTemplate().isFullWidthDrawer()) {
            drawerHeaderHideIcon.setVisibility(View.VISIBLE);
            drawerHeaderHideIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawer.closeDrawer(GravityCompat.START);
                }
            });
        } else {
            drawerHeaderLogo.setVisibility(View.VISIBLE);
            AppLogoHelper.initLogo(drawerHeaderLogo, controller);
            drawerHeaderLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.getNavigationController().goAboutUs();
                }
            });
        }
    }
}
