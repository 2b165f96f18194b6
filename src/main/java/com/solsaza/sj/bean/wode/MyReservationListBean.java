/*
 * Holds a page of booking rows. Each row is the list form of a booking: it adds order_status_desc
 * as ready text and leaves out the yuyue_time that the detail form carries. Callers can only read
 * the fields, through getters.
 */
package com.solsaza.sj.bean.wode;

import java.util.List;

/**
 * One page of the user's bookings (User/my_yuyue). order_status 3 is closed; pay_status 1 is
 * paid.
 */
public class MyReservationListBean {

    private int status;
    private String msg;
    /**
     * Null if the reply never filled it, so callers check it before iterating.
     */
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

        /**
         * order_id and order_sn are both kept, one numeric and one text; the detail bean repeats
         * both, so a row and its detail can be matched on either.
         */
        private int order_id;
        private String order_sn;
        private int order_status;
        private String order_status_desc;
        private int pay_status;
        private String goods_name;
        private String goods_price;
        private String original_img;
        private String add_time;
        private String total_amount;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public int getOrder_status() {
            return order_status;
        }

        public String getOrder_status_desc() {
            return order_status_desc;
        }

        public int getPay_status() {
            return pay_status;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getTotal_amount() {
            return total_amount;
        }
    }
}
