/*
 * Holds one page of order rows, each with its goods lines, as plain fields with getters; status
 * and msg sit beside the list and describe the whole reply. Order state is the only part callers
 * can change: ResultBean has setters for order_status and its text, so a shown row can be updated
 * in place.
 */
package com.solsaza.sj.bean.wode;

import java.util.List;

/**
 * One page of the user's orders (User/order_list). order_status 3 is cancelled; pay_status 0 is
 * unpaid and 1 paid.
 */
public class MyOrderBean {

    private int status;
    private String msg;
    /**
     * Stays null if never filled, so callers check it before iterating.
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

        private int order_id;
        private String order_sn;
        private int order_status;
        private String order_status_desc;
        /**
         * An int left unset reads 0, which this class's codes treat as unpaid.
         */
        private int pay_status;
        private String add_time;
        /**
         * Amounts are kept as text, as received; parse them before doing arithmetic.
         */
        private String total_amount;
        private List<GoodsListBean> goods_list;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public int getOrder_status() {
            return order_status;
        }

        /**
         * Setting 3 marks the row cancelled, but order_status_desc is a separate field and keeps
         * its old text unless it is set as well.
         */
        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getOrder_status_desc() {
            return order_status_desc;
        }

        public void setOrder_status_desc(String order_status_desc) {
            this.order_status_desc = order_status_desc;
        }

        public int getPay_status() {
            return pay_status;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class GoodsListBean {

            private String goods_name;
            private String spec_key_name;
            private String goods_price;
            private int goods_num;
            private String original_img;

            public String getGoods_name() {
                return goods_name;
            }

            public String getSpec_key_name() {
                return spec_key_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public String getOriginal_img() {
                return original_img;
            }
        }
    }
}
