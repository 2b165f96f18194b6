/*
 * Wraps a single order under result.order_info: who receives it and where, how it was paid and
 * shipped, the separate money parts, and the goods bought. Callers can only read it, since there
 * are only getters. The goods lines have the same shape as the order list's GoodsListBean but are
 * a distinct type, so a line from one can't be passed where the other is wanted.
 */
package com.solsaza.sj.bean.wode;

import java.util.List;

/**
 * One order of User/order_detail: address, payment, delivery, amounts and goods.
 */
public class MyOrderDetailsBean {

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
         * The order sits one level down; result and order_info each stay null if never filled, so
         * check both before use.
         */
        private OrderInfoBean order_info;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public static class OrderInfoBean {

            private String order_sn;
            private int pay_status;
            private String consignee;
            private String mobile;
            private String address;
            private String add_time;
            private String pay_name;
            private String shipping_name;
            /**
             * goods_price, integral_money, coupon_price, shipping_price and order_amount are all
             * strings as received; nothing here relates them, so any total a screen shows is
             * computed by parsing them.
             */
            private String goods_price;
            private String integral_money;
            private String coupon_price;
            private String shipping_price;
            private String order_amount;
            /**
             * Each line's goods_price is a string and goods_num an int, so a line total needs the
             * price parsed first, e.g. "12.50" times 2 gives 25.00.
             */
            private List<GoodsListBean> goods_list;

            public String getOrder_sn() {
                return order_sn;
            }

            public int getPay_status() {
                return pay_status;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getPay_name() {
                return pay_name;
            }

            public String getShipping_name() {
                return shipping_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getIntegral_money() {
                return integral_money;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getShipping_price() {
                return shipping_price;
            }

            public String getOrder_amount() {
                return order_amount;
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
}
