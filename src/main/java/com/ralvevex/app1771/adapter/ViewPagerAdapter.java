/*
 * A FragmentPagerAdapter whose pages are fragments and titles kept in two parallel lists. On
 * construction it first removes any fragments already held by the FragmentManager.
 */
package com.ralvevex.app1771.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments added one by one, each with the title its tab shows.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Index i in mFragments and index i in mTitles always describe the same page, because
     * addFragment appends to both.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    /**
     * Pages that an earlier adapter left in the manager would be re-attached in place of this
     * adapter's own, so they are removed.
     */
    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment kept : fm.getFragments()) {
            transaction.remove(kept);
        }
        // Commits right away, so the removal finishes before the pager first asks for items. It
        // also does not throw if state was already saved.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Appends a page; call notifyDataSetChanged() when the pager already shows this adapter.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is attached yet,
        // so the stored fragment is the one shown.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
