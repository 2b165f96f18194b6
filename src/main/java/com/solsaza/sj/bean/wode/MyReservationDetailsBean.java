/*
 * Carries one booking as a flat set of fields under result, with no nested goods list: a booking
 * names a single item through goods_name, goods_price and original_img. Only getters exist, so
 * callers can't change the values.
 */
package com.solsaza.sj.bean.wode;

/**
 * One booking of User/yuyue_detail. order_status 3 is closed; pay_status 1 is paid.
 */
public class MyReservationDetailsBean {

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

        private int order_id;
        private String order_sn;
        /**
         * order_status and pay_status are ints, so when unset each reads 0, which is neither the
         * closed nor the paid code.
         */
        private int order_status;
        private int pay_status;
        private String goods_name;
        private String goods_price;
        private String original_img;
        /**
         * yuyue_time and add_time are separate strings; nothing here parses or compares them.
         */
        private String yuyue_time;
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

        public String getYuyue_time() {
            return yuyue_time;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getTotal_amount() {
            return total_amount;
        }
    }
}
