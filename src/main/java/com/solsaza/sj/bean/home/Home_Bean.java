/*
 * Holds the parsed home page reply: status, message and a ResultBean with four lists. Keys map to
 * fields by field name, as the single SerializedName override shows, so renaming a field without
 * an annotation leaves it null after parsing.
 */
package com.solsaza.sj.bean.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Home page data of index/index: banners, hot and new goods, and the category grid.
 */
public class Home_Bean {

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

        private List<BannerBean> banner;
        private List<HotBean> hot;
        // "new" is a Java keyword.
        @SerializedName("new")
        private List<NewBean> newX;
        /**
         * Category grid entries; each carries an id, a display name and an image address.
         */
        private List<CategoryBean> category;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<HotBean> getHot() {
            return hot;
        }

        /**
         * Returns the list parsed from the "new" key; the name newX exists only on the Java side.
         */
        public List<NewBean> getNewX() {
            return newX;
        }

        public List<CategoryBean> getCategory() {
            return category;
        }

        public static class BannerBean {

            /**
             * The banner's only field; a banner entry carries an image and nothing to link or
             * identify it.
             */
            private String ad_img;

            public String getAd_img() {
                return ad_img;
            }
        }

        /**
         * HotBean and NewBean have identical fields but are separate types, so a list of one
         * cannot be passed where a list of the other is expected.
         */
        public static class HotBean {

            private int goods_id;
            private String goods_name;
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

        public static class NewBean {

            private int goods_id;
            private String goods_name;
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

        public static class CategoryBean {

            private int id;
            private String name;
            private String image;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
