/*
 * Holds the coupon centre reply: status, message and a flat list of offered coupons, each with its
 * id, amount and category name.
 */
package com.solsaza.sj.bean.home;

import java.util.List;

/**
 * Coupons on offer in the coupon centre (Activity/coupon_list).
 */
public class CouponBean {

    private int status;
    private String msg;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int id;
        /**
         * Amount as text, exactly as sent; it is not parsed into a number here.
         */
        private String money;
        private String cat_name;

        public int getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getCat_name() {
            return cat_name;
        }
    }
}
