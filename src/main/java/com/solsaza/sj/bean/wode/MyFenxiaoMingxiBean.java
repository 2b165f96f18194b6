package com.solsaza.sj.bean.wode;

import java.util.List;

/**
 * Commission records (User/my_fenxiao), of all members or of one. pay_points is negative for an
 * outgoing record.
 */
public class MyFenxiaoMingxiBean {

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
