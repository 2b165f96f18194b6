/*
 * Holds a reply with a status, a message and a list of stores, each having an id and a name. Only
 * getters are defined, so nothing in this code changes the fields.
 */
package com.solsaza.sj.adapter.liantong_adapter;

import java.util.List;

/**
 * Stores where a booking can be handled (Goods/mendian).
 */
public class MenDian_Bean {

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
