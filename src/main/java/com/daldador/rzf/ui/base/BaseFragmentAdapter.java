/*
 * Serves the pages from the fragment list and title array given to the constructor, without
 * copying them, and matches titles to pages by index.
 */
package com.daldador.rzf.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragments with one tab title each (same order).
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or short title array gives null instead of an exception. For example, with
        // three fragments and two titles, the third tab has no title.
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }
}
