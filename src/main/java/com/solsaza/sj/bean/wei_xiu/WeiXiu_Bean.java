/*
 * Holds the reply listing phone brands repaired in a district: status, message and a flat list of
 * id, name and logo.
 */
package com.solsaza.sj.bean.wei_xiu;

import java.util.List;

/**
 * Phone brands repaired in a district (XiuLi/index). Status 2 means no service there.
 */
public class WeiXiu_Bean {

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
        /**
         * Logo image as text, as sent.
         */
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
}
