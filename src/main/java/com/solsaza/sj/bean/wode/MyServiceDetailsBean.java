/*
 * Wraps one repair order under result.order_info. Its type reuses the list row type and adds who
 * is visited, where, when, how it is paid and the user's note. Because OrderInfoBean extends
 * MyServiceListBean.ResultBean, a detail object can be passed wherever a list row is expected.
 */
package com.solsaza.sj.bean.wode;

/**
 * One repair order (User/xiuli_detail, and User/xiuli_pingjia for rating it).
 */
public class MyServiceDetailsBean {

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

        /**
         * Null if never filled, so check it before reading.
         */
        private OrderInfoBean order_info;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        /** A repair order's list fields plus the visit details. */
        public static class OrderInfoBean extends MyServiceListBean.ResultBean {

            private String consignee;
            private String mobile;
            private String address;
            private String pay_name;
            /**
             * yuyue_time is held only here, not in the list row this type extends.
             */
            private String yuyue_time;
            private String user_note;

            public String getConsignee() {
                return consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }

            public String getPay_name() {
                return pay_name;
            }

            public String getYuyue_time() {
                return yuyue_time;
            }

            public String getUser_note() {
                return user_note;
            }
        }
    }
}
