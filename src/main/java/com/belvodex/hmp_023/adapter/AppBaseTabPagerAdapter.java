/*
 * Backs a ViewPager with a fixed fragment array, giving each page the fragment and the title at
 * the same index.
 */
package com.belvodex.hmp_023.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * One page per fragment; the page titles (tab texts) are the given strings, in the same order.
 */
public class AppBaseTabPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;
    private String[] titles;

    /**
     * Both arrays are kept as given; titles needs at least as many entries as fragments, or
     * getPageTitle throws ArrayIndexOutOfBoundsException for the last pages.
     */
    public AppBaseTabPagerAdapter(Fragment[] fragments, FragmentManager fm, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
