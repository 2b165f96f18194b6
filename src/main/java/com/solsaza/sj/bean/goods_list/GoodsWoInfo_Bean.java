package com.solsaza.sj.bean.goods_list;

import java.util.List;

/**
 * Plan detail of Goods/goodsInfo_lt. goods_type lists the booking kinds; goods_content is HTML or
 * a URL.
 */
public class GoodsWoInfo_Bean {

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

        private GoodsBean goods;
        private List<GoodsImagesListBean> goods_images_list;
        private List<FilterSpecBean> filter_spec;
        private List<SpecGoodsPriceBean> spec_goods_price;
        private List<GoodsTypeBean> goods_type;
        private String goods_content;

        public GoodsBean getGoods() {
            return goods;
        }

        public List<GoodsImagesListBean> getGoods_images_list() {
            return goods_images_list;
        }

        public List<FilterSpecBean> getFilter_spec() {
            return filter_spec;
        }

        public List<SpecGoodsPriceBean> getSpec_goods_price() {
            return spec_goods_price;
        }

        public List<GoodsTypeBean> getGoods_type() {
            return goods_type;
        }

        public String getGoods_content() {
            return goods_content;
        }

        public static class GoodsBean {

            private String goods_name;
            private String goods_remark;
            private String shop_price;
            private String original_img;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_remark() {
                return goods_remark;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getOriginal_img() {
                return original_img;
            }
        }

        public static class GoodsImagesListBean {

            private String image_url;

            public String getImage_url() {
                return image_url;
            }
        }

        public static class FilterSpecBean {

            private String name;
            private List<ItemBean> item;

            public String getName() {
                return name;
            }

            public List<ItemBean> getItem() {
                return item;
            }

            public static class ItemBean {

                private int item_id;
                private String item;

                public int getItem_id() {
                    return item_id;
                }

                public String getItem() {
                    return item;
                }
            }
        }

        public static class SpecGoodsPriceBean {

            private String key;
            private String price;
            private int store_count;

            public String getKey() {
                return key;
            }

            public String getPrice() {
                return price;
            }

            public int getStore_count() {
                return store_count;
            }
        }

        public static class GoodsTypeBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
