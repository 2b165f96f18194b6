/*
 * Builds and caches the Fragment for a tab position within one of several screen groups, chosen by
 * a state constant from FragmentNum. createFragment first looks up the position in a per-instance
 * map and only constructs a fragment when nothing is stored there. The state picks a group, and
 * the position picks the fragment and, for some groups, the integer passed to its constructor.
 * Whatever results, including null, is stored under the position and returned.
 */
package com.solsaza.sj;

import android.support.v4.app.Fragment;

import com.solsaza.sj.constant.FragmentNum;
import com.solsaza.sj.other_fragment.coupon.CouponF;
import com.solsaza.sj.other_fragment.distribution.DistributionDetailF;
import com.solsaza.sj.other_fragment.distribution.MyTeamF;
import com.solsaza.sj.other_fragment.distribution.QRCodeF;
import com.solsaza.sj.other_fragment.integral.IntegralDetailF;
import com.solsaza.sj.other_fragment.integral.IntegralRuleF;
import com.solsaza.sj.other_fragment.orderinfo.AllOrderInfoF;
import com.solsaza.sj.other_fragment.reservation.ReservationF;
import com.solsaza.sj.other_fragment.service.AllServiceF;
import com.solsaza.sj.ui.phone_details.Commodity_Fragment;
import com.solsaza.sj.ui.phone_details.Details_Fragment;

import java.util.HashMap;

public class FragmentFactory {
    /**
     * Cache keyed by position alone, since the state is not part of the key. Once a position holds
     * a fragment, later calls for that position return it whatever state they pass. Entries are
     * never removed.
     */
    private HashMap<Integer, Fragment> mBaseFragments = new HashMap<>();

    public Fragment createFragment(int position, int state) {
        Fragment baseFragment = this.mBaseFragments.get(Integer.valueOf(position));
        // A stored null also reads as missing here, so a position that matched nothing is tried
        // again on every call.
        if (baseFragment == null) {
            if (state == FragmentNum.FRAGMENT_ALLORDER) {
                switch (position) {
                    case 0:
                        // The constructor argument is position plus one: position 0 gives
                        // AllOrderInfoF(1) and position 3 gives AllOrderInfoF(4).
                        baseFragment = new AllOrderInfoF(1);
                        break;
                    case 1:
                        baseFragment = new AllOrderInfoF(2);
                        break;
                    case 2:
                        baseFragment = new AllOrderInfoF(3);
                        break;
                    case 3:
                        baseFragment = new AllOrderInfoF(4);
                        break;
                }
            } else if (state == FragmentNum.FRAGMENT_RESERVATION) {
                switch (position) {
                    case 0:
                        // Arguments here do not follow the position: positions 0, 1 and 2 give 0,
                        // 2 and 3, so ReservationF(1) is never built.
                        baseFragment = new ReservationF(0);
                        break;
                    case 1:
                        baseFragment = new ReservationF(2);
                        break;
                    case 2:
                        baseFragment = new ReservationF(3);
                        break;
                }
            } else if (state == FragmentNum.FRAGMENT_INTEGRAL) {
                switch (position) {
                    case 0:
                        baseFragment = new IntegralDetailF();
                        break;
                    case 1:
                        baseFragment = new IntegralRuleF();
                        break;
                }
            } else if (state == FragmentNum.FRAGMENT_COUPON) {
                switch (position) {
                    case 0:
                        // The argument equals the position, 0 to 2.
                        baseFragment = new CouponF(0);
                        break;
                    case 1:
                        baseFragment = new CouponF(1);
                        break;
                    case 2:
                        baseFragment = new CouponF(2);
                        break;
                }
            } else if (state == FragmentNum.FRAGMENT_DISTRIBUTION) {
                switch (position) {
                    case 0:
                        baseFragment = new QRCodeF();
                        break;
                    case 1:
                        baseFragment = new MyTeamF();
                        break;
                    case 2:
                        baseFragment = new DistributionDetailF();
                        break;
                }
            } else if (state == FragmentNum.FRAGMENT_SERVICE) {
                switch (position) {
                    case 0:
                        // The argument equals the position, 0 to 3.
                        baseFragment = new AllServiceF(0);
                        break;
                    case 1:
                        baseFragment = new AllServiceF(1);
                        break;
                    case 2:
                        baseFragment = new AllServiceF(2);
                        break;
                    case 3:
                        baseFragment = new AllServiceF(3);
                        break;
                }
            } else if (state == FragmentNum.FRAGMENT_PHONE) {
                switch (position) {
                    case 0:
                        baseFragment = new Commodity_Fragment();
                        break;
                    case 1:
                        baseFragment = new Details_Fragment();
                        break;
                }
            }
            // If the state matches no group, or the position falls outside that group's cases,
            // baseFragment is still null, and null is stored and returned to the caller.
            this.mBaseFragments.put(Integer.valueOf(position), baseFragment);
        }
        return baseFragment;
    }
}
