/*
 * Holds the list of coupons the reply returns, each with an id, an amount kept as text and a
 * category name.
 */
package com.solsaza.sj.bean.you_hui_quan;

import java.util.List;

/**
 * The user's coupons usable at checkout (Cart/my_quan).
 */
public class QuanBean {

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
         * id tells the coupons in the list apart; money is a string, so parse it before
         * subtracting it from a total.
         */
        private int id;
        private String money;
        private String cat_name;

        public int getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getCat_name() {
            return cat_name;
        }
    }
}
