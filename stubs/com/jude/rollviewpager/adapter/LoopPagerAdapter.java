// Stand-in for the RollViewPager library (not served by any registry here): a looping pager adapter with only the members this app calls.
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

/**
 * Repeats the real pages many times over, so that the pager can go on turning in either direction.
 * Subclasses give the real page count and make the view of each real page.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    /** How many times the real pages are repeated; the pager starts in the middle. */
    public static final int LOOPS = 200;

    /** Made for the pager view that shows it; that view sets it with setAdapter. */
    public LoopPagerAdapter(RollPagerView pagerView) {
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : real * LOOPS;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
