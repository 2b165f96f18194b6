package com.solsaza.sj.bean.goods_list;

import java.util.List;

/**
 * Plan detail of Goods/goodsInfo_lt: the goods detail's shape (GoodsContent_Bean) plus goods_type,
 * the booking kinds; goods_content is HTML or a URL.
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

    public static class ResultBean extends GoodsContent_Bean.ResultBean {

        private List<GoodsTypeBean> goods_type;

        public List<GoodsTypeBean> getGoods_type() {
            return goods_type;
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
