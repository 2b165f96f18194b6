/*
 * Feeds a ViewPager with one page per title. FragmentPhoneFactory builds each page from the
 * position, the goods id and the coupon flag passed in at construction.
 */
package com.solsaza.sj.ui.phone_details;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FragmentPhoneAdapter extends FragmentPagerAdapter{

	String[] title = null;
	FragmentPhoneFactory fragmentFactory;
	int goods_id;
	int is_use_quan;
	public FragmentPhoneAdapter(String[] titles, FragmentManager fm, int goods_id,int is_use_quan) {
		super(fm);
		title = titles;
		this.goods_id=goods_id;
		this.is_use_quan=is_use_quan;
		fragmentFactory = new FragmentPhoneFactory();
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentFactory.createFragment(position,goods_id,is_use_quan);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// position runs from 0 to title.length - 1, as set by getCount.
		return title[position];
	}

	@Override
	public int getCount() {
		return title.length;
	}

}
