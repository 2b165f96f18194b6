package com.solsaza.sj.bean.wode;

import java.util.List;

/**
 * Points of User/my_jifen: the balance, one page of records, and the rules as HTML (guize).
 * A record's pay_points is negative when points were spent.
 */
public class MyIntegralBean {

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

        private int pay_points;
        private String guize;
        private List<ListBean> list;

        public int getPay_points() {
            return pay_points;
        }

        public String getGuize() {
            return guize;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String desc;
            private String change_time;
            private int pay_points;

            public String getDesc() {
                return desc;
            }

            public String getChange_time() {
                return change_time;
            }

            public int getPay_points() {
                return pay_points;
            }
        }
    }
}
