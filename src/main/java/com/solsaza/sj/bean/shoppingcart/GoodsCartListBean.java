/*
 * Holds the cart reply, shared by the list, change and delete requests: status, message and a
 * ResultBean wrapping the cart lines. Each line has one setter, for its quantity, so the screen
 * can update a count locally; the other fields change only through a new reply.
 */
package com.solsaza.sj.bean.shoppingcart;

import java.util.List;

/**
 * The cart, as returned by Cart/cartList, Cart/changeCart and Cart/ajaxDelCart. goods_price is a
 * numeric string; selected is 1 for a ticked line and 0 otherwise.
 */
public class GoodsCartListBean {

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

        private List<CartListBean> cartList;

        public List<CartListBean> getCartList() {
            return cartList;
        }

        public static class CartListBean {

            private int id;
            private String goods_name;
            private int goods_num;
            /**
             * Per-line unit price as text; a line total needs parsing, for example "12.50" with
             * goods_num 2 gives 25.00.
             */
            private String goods_price;
            private String spec_key_name;
            private String original_img;
            /**
             * An int flag rather than a boolean, so compare it with 1 instead of testing it
             * directly.
             */
            private int selected;

            public int getId() {
                return id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public int getGoods_num() {
                return goods_num;
            }

            /**
             * Changes only this object; nothing here sends the new quantity anywhere.
             */
            public void setGoods_num(int goods_num) {
                this.goods_num = goods_num;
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

            public int getSelected() {
                return selected;
            }
        }
    }
}
