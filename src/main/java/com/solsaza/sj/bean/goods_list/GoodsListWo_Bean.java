/*
 * Holds one page reply with two separate lists: plan categories, each with an id and a name, and
 * plans, each with an id, a name, price text and an image string. Only getters are defined, and
 * status and msg sit beside the result.
 */
package com.solsaza.sj.bean.goods_list;

import java.util.List;

/**
 * One page of Goods/goodsList_wo: the plan categories (cate_list) and the plans (goods_list).
 */
public class GoodsListWo_Bean {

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
         * PopupWindow_Adapter shows these entries by name in item_name_text rows.
         */
        private List<CateListBean> cate_list;
        private List<GoodsListBean> goods_list;

        public List<CateListBean> getCate_list() {
            return cate_list;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class CateListBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class GoodsListBean {

            /**
             * The only numeric field of a plan, and the one that tells plans apart.
             */
            private int goods_id;
            private String goods_name;
            /**
             * The price is kept as a String, so it has to be parsed before any computing.
             */
            private String shop_price;
            private String original_img;

            public int getGoods_id() {
                return goods_id;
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
}
