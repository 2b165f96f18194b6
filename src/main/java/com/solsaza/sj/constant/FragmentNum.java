/*
 * Gives each of seven fragment kinds a distinct int from 0x1 to 0x7, so code can refer to a
 * fragment by number.
 */
package com.solsaza.sj.constant;

/**
 * Desc:  Fragment对应数字
 */
public class FragmentNum {
    public static int FRAGMENT_ALLORDER = 0x1;
    public static int FRAGMENT_RESERVATION = 0x2;
    public static int FRAGMENT_INTEGRAL = 0x3;
    public static int FRAGMENT_COUPON = 0x4;
    public static int FRAGMENT_DISTRIBUTION = 0x5;
    public static int FRAGMENT_SERVICE = 0x6;
    public static int FRAGMENT_PHONE = 0x7;

}
