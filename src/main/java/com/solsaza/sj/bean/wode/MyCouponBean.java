/*
 * Holds the user's coupon reply: status, message and a ResultBean with one page of coupons plus a
 * CountBean of per-tab totals. Coupon amounts and end times are kept as text, as sent.
 */
package com.solsaza.sj.bean.wode;

import java.util.List;

/**
 * The user's coupons (User/coupon): one page of a tab's list and the count of each tab.
 * A coupon's type is 0 unused, 1 used, 2 expired; cat_id is the category it applies to.
 */
public class MyCouponBean {

    private int status;
    private String msg;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<ListBean> list;
        /**
         * Totals for the tabs, independent of how many coupons the current page in list holds.
         */
        private CountBean count;

        public List<ListBean> getList() {
            return list;
        }

        public CountBean getCount() {
            return count;
        }

        public static class ListBean {

            /**
             * Compare with 0, 1 and 2 as given in the class comment; a missing key also reads as
             * 0.
             */
            private int type;
            private String money;
            /**
             * End time as text, as sent; it is not parsed into a date here.
             */
            private String use_end_time;
            private int cat_id;
            private String cat_name;

            public int getType() {
                return type;
            }

            public String getMoney() {
                return money;
            }

            public String getUse_end_time() {
                return use_end_time;
            }

            public int getCat_id() {
                return cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }
        }

        public static class CountBean {

            /**
             * Each count is a primitive, so a missing key reads as 0.
             */
            private int count_weishiyong;
            private int count_yishiyong;
            private int count_guoqi;

            public int getCount_weishiyong() {
                return count_weishiyong;
            }

            public int getCount_yishiyong() {
                return count_yishiyong;
            }

            public int getCount_guoqi() {
                return count_guoqi;
            }
        }
    }
}
