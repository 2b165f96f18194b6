/*
 * Pager adapter that takes its page count and titles from the titles array and builds each page
 * through a FragmentFactory from the page position and the state fixed at construction.
 */
package com.solsaza.sj.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solsaza.sj.FragmentFactory;

/**
 * Tab pager: one page per title, each built by FragmentFactory for the given state
 * (a FragmentNum value).
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private int state;
    private String[] titles;
    private FragmentFactory fragmentFactory;

    public FragmentAdapter(int state, String[] titles, FragmentManager fm) {
        super(fm);
        this.state = state;
        this.titles = titles;
        this.fragmentFactory = new FragmentFactory();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its manager holds no fragment for the
        // position, so each page is built once and then reused.
        return fragmentFactory.createFragment(position, state);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
