/*
 * Builds the page fragment for a pager position: 0 gives Commodity_Fragment, 1 gives
 * Details_Fragment. Each result is stored in a map by position.
 */
package com.solsaza.sj.ui.phone_details;

import android.support.v4.app.Fragment;

import java.util.HashMap;

public class FragmentPhoneFactory {
	private HashMap<Integer, Fragment> mBaseFragments = new HashMap<Integer, Fragment>();

	public Fragment createFragment(int pos,int goods_id,int is_use_quan) {
		// For positions 0 and 1 this lookup is overwritten below. Any other position returns the
		// stored entry, or null if there is none.
		Fragment baseFragment = mBaseFragments.get(pos);

		switch (pos) {
		case 0:
			baseFragment = new Commodity_Fragment(goods_id,is_use_quan);
			break;
		case 1:
			baseFragment = new Details_Fragment(goods_id);
			break;
		}

		mBaseFragments.put(pos, baseFragment);
		return baseFragment;
	}
}
