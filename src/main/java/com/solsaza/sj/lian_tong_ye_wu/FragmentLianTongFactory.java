/*
 * Builds the pager's fragments by position and records the latest one for each position in a map.
 */
package com.solsaza.sj.lian_tong_ye_wu;

import android.support.v4.app.Fragment;

import java.util.HashMap;

/**
 * 创建Fragment工厂类
 */
public class FragmentLianTongFactory {

	private HashMap<Integer, Fragment> mBaseFragments;

	public FragmentLianTongFactory() {
		// 使用HashMap存储Fragment
		mBaseFragments = new HashMap<Integer, Fragment>();
	}
	
	public Fragment createFragment(int pos, int goods_id, int type) {
		Fragment baseFragment = mBaseFragments.get(pos);
		// Positions 0 and 1 always get a new fragment. Any other position returns what the map
		// holds for it, or null if nothing was stored.
		switch (pos) {
			case 0:
				baseFragment = new LTWCommodity_Fragment(goods_id,type);
				break;
			case 1:
				baseFragment = new LTWDetails_Fragment(goods_id);
				break;
		}
		mBaseFragments.put(pos, baseFragment);
		return baseFragment;
	}
}
