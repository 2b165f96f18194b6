/*
 * Holds one page of the user's favourites: status, message and a flat list of entries with name,
 * price and image.
 */
package com.solsaza.sj.bean.wode;

import java.util.List;

/**
 * One page of the user's favourites (User/collect_list).
 */
public class MyCollectListBean {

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

        /**
         * The favourite record's id, not the goods id; no goods id is carried here.
         */
        private int collect_id;
        private String goods_name;
        private String shop_price;
        /**
         * Image as text, as sent.
         */
        private String original_img;

        public int getCollect_id() {
            return collect_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getOriginal_img() {
            return original_img;
        }
    }
}
