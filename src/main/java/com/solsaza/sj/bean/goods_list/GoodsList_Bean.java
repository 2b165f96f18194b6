/*
 * Holds one parsed reply of the goods list or search request as nested plain holders: the top
 * level carries status and message beside a ResultBean, which holds the goods, the brands and
 * three filter groups. Nothing here computes anything; each getter returns its field as parsed, so
 * a key missing from the reply leaves null for objects and lists, and 0 or false for primitives.
 * Only the two checked flags have setters, which lets the filter panel tick entries in place
 * without parsing the reply again.
 */
package com.solsaza.sj.bean.goods_list;

import java.util.List;

/**
 * One page of Goods/goodsList or Goods/search: the goods, the brands, and the filter choices.
 * The checked flags of the filter items are local state of the filter panel.
 */
public class GoodsList_Bean {

    private int status;
    private String msg;
    /**
     * Null when the reply has no result key, so callers must check it before reading any of the
     * lists below.
     */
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

        private List<GoodsListBean> goods_list;
        private List<BrandListBean> brand_list;
        /**
         * A single group object, unlike the spec and attribute groups, which arrive as lists;
         * because its type extends FilterSpecBean, code written for a spec group's items also
         * reads the brand items.
         */
        private FilterBrandBean filter_brand;
        private List<FilterSpecBean> filter_spec;
        private List<FilterAttrBean> filter_attr;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public List<BrandListBean> getBrand_list() {
            return brand_list;
        }

        public FilterBrandBean getFilter_brand() {
            return filter_brand;
        }

        public List<FilterSpecBean> getFilter_spec() {
            return filter_spec;
        }

        public List<FilterAttrBean> getFilter_attr() {
            return filter_attr;
        }

        public static class GoodsListBean {

            private int goods_id;
            private String goods_name;
            private String goods_remark;
            /**
             * Kept as the text sent in the reply, not as a number, so any sum or comparison needs
             * parsing first.
             */
            private String shop_price;
            private String original_img;
            private int is_use_quan;

            public int getGoods_id() {
                return goods_id;
            }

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

            public int getIs_use_quan() {
                return is_use_quan;
            }
        }

        public static class BrandListBean {

            private int id;
            private String name;
            private String logo;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }
        }

        /** The brand filter group: the same shape as a spec group (name, item[item, href, checked]). */
        public static class FilterBrandBean extends FilterSpecBean {
        }

        /**
         * A named filter group whose entries each carry display text, a link and a tick;
         * FilterBrandBean reuses this shape unchanged.
         */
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

                private String item;
                private String href;
                /**
                 * False unless the reply carries the key; setChecked changes only this object, so
                 * a tick is lost whenever the page is fetched and parsed again.
                 */
                private boolean checked;

                public String getItem() {
                    return item;
                }

                public String getHref() {
                    return href;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }
            }
        }

        /**
         * Same layout as FilterSpecBean but with its own key names (attr_name, attr_value), so it
         * cannot share that class without the fields no longer matching the reply.
         */
        public static class FilterAttrBean {

            private String attr_name;
            private List<AttrValueBean> attr_value;

            public String getAttr_name() {
                return attr_name;
            }

            public List<AttrValueBean> getAttr_value() {
                return attr_value;
            }

            public static class AttrValueBean {

                private String attr_value;
                private String href;
                /**
                 * Same local tick as in FilterSpecBean.ItemBean, false after parsing unless the
                 * reply sets it.
                 */
                private boolean checked;

                public String getAttr_value() {
                    return attr_value;
                }

                public String getHref() {
                    return href;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }
            }
        }
    }
}
