package com.solsaza.sj.bean.wei_xiu;

import java.util.List;

/**
 * Faults that can be repaired on one model and colour (XiuLi/guzhang), each sold as a goods item.
 */
public class NewGuZhang_Bean {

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

        private int goods_id;
        private String goods_name;
        private String shop_price;

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getShop_price() {
            return shop_price;
        }
    }
}
