/*
 * Feeds a ViewPager with fragments from FragmentLianTongFactory, one page per title, and passes
 * the same goods_id and type to every page.
 */
package com.solsaza.sj.lian_tong_ye_wu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * ViewPager的适配器
 */
public class FragmentLianTongAdapter extends FragmentPagerAdapter {

	//页面标题
	String[] title = null;
	FragmentLianTongFactory fragmentFactory;
	int goods_id;
	int type;

	public FragmentLianTongAdapter(String[] title, FragmentManager fm, int goods_id, int type) {
		super(fm);
		this.title = title;
		this.goods_id = goods_id;
		this.type = type;
		this.fragmentFactory = new FragmentLianTongFactory();
	}

	@Override
	public int getCount() {
		return title.length;
	}

	@Override
	public Fragment getItem(int position) {
		// Each call goes to the factory, which builds a new fragment for positions 0 and 1.
		return fragmentFactory.createFragment(position,goods_id,type);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return title[position];
	}

}
