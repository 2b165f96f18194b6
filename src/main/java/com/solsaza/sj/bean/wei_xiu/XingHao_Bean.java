/*
 * Holds the models of a brand: status, message and a list of models, each with its own list of
 * colours given as id and name pairs.
 */
package com.solsaza.sj.bean.wei_xiu;

import java.util.List;

/**
 * Models of a brand (XiuLi/jixing), each with its colours (yanse).
 */
public class XingHao_Bean {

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
         * Per-model colour list; null when a model's entry has no yanse key.
         */
        private List<YanseBean> yanse;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<YanseBean> getYanse() {
            return yanse;
        }

        public static class YanseBean {

            /**
             * Colour id, separate from the model's id one level up.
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
}
