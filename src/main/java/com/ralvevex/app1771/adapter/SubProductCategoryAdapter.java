/*
 * Pages through sub-product categories, one list fragment per category. Each fragment is built
 * from the shared product, that category's sub-products and the edit flag, and the category name
 * is the page title. The categories start empty and are replaced as a whole by
 * setSubProductCategories, which notifies the pager. When the primary page changes, the outgoing
 * list is scrolled back to the top. saveState returns null, so the pager keeps no fragment state
 * from this adapter.
 */
package com.ralvevex.app1771.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralvevex.app1771.fragment.shop.SubproductListFragment;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.model.shop.ShopSubProductModel;
import com.ralvevex.app1771.model.shop.ShopSubProductsCategory;

import java.util.Collections;
import java.util.List;

public class SubProductCategoryAdapter extends FragmentStatePagerAdapter {

    private final boolean mCanEditQuantities;
    private final ShopProductModel mProduct;
    /**
     * The empty default makes getCount return 0 until categories are set.
     */
    private List<ShopSubProductsCategory> mSubProductCategories = Collections.emptyList();
    private SubproductListFragment mCurrentFragment;

    public SubProductCategoryAdapter(ShopProductModel product, boolean canEditQuantities, FragmentManager fm) {
        super(fm);
        mProduct = product;
        mCanEditQuantities = canEditQuantities;
    }

    @Override
    public Fragment getItem(int position) {
        // Each fragment receives the product, the sub-product list and the edit flag when it is
        // created.
        List<ShopSubProductModel> subProducts = mSubProductCategories.get(position).subProducts();
        return SubproductListFragment.newInstance(mProduct, subProducts, mCanEditQuantities);
    }

    @Override
    public int getCount() {
        return mSubProductCategories.size();
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mSubProductCategories.get(position).name();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The identity check stops the scroll-to-top from repeating while the primary page stays
        // the same. The cast holds because getItem only creates SubproductListFragment pages.
        if (mCurrentFragment != object) {
            if (mCurrentFragment != null) {
                // The page being left is reset to the top, so it starts at the top when the user
                // returns to it.
                mCurrentFragment.scrollToTop();
            }
            mCurrentFragment = (SubproductListFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }
    
    /**
     * Keeps the given list reference, and notifyDataSetChanged makes the pager read getCount and
     * the titles again.
     */
    public void setSubProductCategories(List<ShopSubProductsCategory> subProductCategories) {
        mSubProductCategories = subProductCategories;
        notifyDataSetChanged();
    }
}
