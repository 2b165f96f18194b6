/*
 * Holds the repair cart to confirm: status, message, the total price and the chosen faults, each
 * with name and price.
 */
package com.solsaza.sj.bean.wei_xiu;

import java.util.List;

/**
 * The repair cart to confirm (XiuLi/cart2): the chosen faults and their total.
 */
public class GuZhangOrder_Bean {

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

        /**
         * Taken from the reply as text, not summed from list here, so it need not be recomputed
         * when showing the items.
         */
        private String total_price;
        private List<ListBean> list;

        public String getTotal_price() {
            return total_price;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String goods_name;
            /**
             * Price of one fault as text, as sent.
             */
            private String shop_price;

            public String getGoods_name() {
                return goods_name;
            }

            public String getShop_price() {
                return shop_price;
            }
        }
    }
}
