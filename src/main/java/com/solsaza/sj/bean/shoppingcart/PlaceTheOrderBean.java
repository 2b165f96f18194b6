/*
 * Holds the checkout reply: status, message and a ResultBeanX with the selected lines, the default
 * address and the totals. Every class in this file implements Serializable, because Java
 * serialization fails with NotSerializableException as soon as it reaches a field object whose
 * class does not. A new nested type or field type added here must be serializable as well, or
 * handing the bean to another screen fails at run time.
 */
package com.solsaza.sj.bean.shoppingcart;

import java.io.Serializable;
import java.util.List;

/**
 * Checkout data of Cart/cart2: the selected cart lines, the default address and the totals.
 * Serializable throughout, because it is handed to the confirm screen in an Intent.
 */
public class PlaceTheOrderBean implements Serializable {

    private int status;
    private String msg;
    /**
     * Null when the reply has no result key; the checkout screen has nothing to show without it.
     */
    private ResultBeanX result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBeanX getResult() {
        return result;
    }

    public static class ResultBeanX implements Serializable {

        /**
         * Only the lines sent for checkout; this CartListBean is a separate class from the cart
         * reply's and has no id or selected field.
         */
        private List<CartListBean> cartList;
        /**
         * One address object, not a list; null when the reply carries none.
         */
        private AddressBean address;
        /**
         * Wraps its amounts one level deeper, so the total is read as
         * getTotal_price().getResult().getTotal_amount().
         */
        private TotalPriceBean total_price;

        public List<CartListBean> getCartList() {
            return cartList;
        }

        public AddressBean getAddress() {
            return address;
        }

        public TotalPriceBean getTotal_price() {
            return total_price;
        }

        public static class CartListBean implements Serializable {

            private String goods_name;
            private int goods_num;
            private String goods_price;
            private String spec_key_name;
            private String original_img;

            public String getGoods_name() {
                return goods_name;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getSpec_key_name() {
                return spec_key_name;
            }

            public String getOriginal_img() {
                return original_img;
            }
        }

        public static class AddressBean implements Serializable {

            /**
             * The address record's id, kept beside the readable names.
             */
            private int address_id;
            private String consignee;
            private String mobile;
            private String province;
            private String city;
            private String district;
            private String address;
            /**
             * Region ids, paired with the province, city and district names above; the names are
             * display text and the ids identify the regions.
             */
            private int province_id;
            private int city_id;
            private int district_id;

            public int getAddress_id() {
                return address_id;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getAddress() {
                return address;
            }

            public int getProvince_id() {
                return province_id;
            }

            public int getCity_id() {
                return city_id;
            }

            public int getDistrict_id() {
                return district_id;
            }
        }

        public static class TotalPriceBean implements Serializable {

            private ResultBean result;

            public ResultBean getResult() {
                return result;
            }

            /**
             * Nested inside TotalPriceBean, not the file's top-level result; both amounts are kept
             * as text, as sent.
             */
            public static class ResultBean implements Serializable {

                private String goods_price;
                private String total_amount;

                public String getGoods_price() {
                    return goods_price;
                }

                public String getTotal_amount() {
                    return total_amount;
                }
            }
        }
    }
}
