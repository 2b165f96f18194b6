/*
 * Holds the reply listing phone numbers to choose from, in the same id and name shape as the city
 * and category lists.
 */
package com.solsaza.sj.bean.lian_tong_wo;

import java.util.List;

/**
 * Phone numbers to choose from (Goods/select_haoma); each name is the number itself.
 */
public class SelectTelNum_Bean {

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
         * The entry's id, kept apart from the number itself, which is in name.
         */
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
