package com.solsaza.sj.bean;

import java.util.List;

/**
 * Reply of api/get_mendian for an address: the pickup points of its region and the courier fee.
 */
public class ZiQuBean {

    private int status;
    private String msg;
    private String shipping_price;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getShipping_price() {
        return shipping_price;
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
