/*
 * Holds faults grouped by kind: status, message and a list of groups, each a name with its fault
 * items. Each item carries an id, a name, a price and a local tick that the reply normally leaves
 * false; the setter changes only this object.
 */
package com.solsaza.sj.bean.wei_xiu;

import java.util.List;

/**
 * Faults grouped by kind: each group has a name and its fault items (data). check_guzhang is the
 * local ticked state of an item.
 */
public class GuZhang_Bean {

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

        private String name;
        private List<DataBean> data;

        public String getName() {
            return name;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int goods_id;
            private String goods_name;
            /**
             * Price as text, as sent; summing ticked items needs parsing first.
             */
            private String shop_price;
            /**
             * False after parsing unless the reply carries the key.
             */
            private boolean check_guzhang;

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getShop_price() {
                return shop_price;
            }

            public boolean isCheck_guzhang() {
                return check_guzhang;
            }

            /**
             * Changes only this object, so ticks are lost when the list is fetched and parsed
             * again.
             */
            public void setCheck_guzhang(boolean check_guzhang) {
                this.check_guzhang = check_guzhang;
            }
        }
    }
}
