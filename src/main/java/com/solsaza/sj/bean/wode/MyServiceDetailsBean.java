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

        private OrderInfoBean order_info;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public static class OrderInfoBean {

            private int order_id;
            private String order_sn;
            private int order_status;
            private String order_status_desc;
            private int pay_status;
            private int is_pingjia;
            private String jixing;
            private String yanse;
            private String data_name;
            private String order_amount;
            private String consignee;
            private String mobile;
            private String address;
            private String add_time;
            private String pay_name;
            private String yuyue_time;
            private String user_note;
            private String total_amount;

            public int getOrder_id() {
                return order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public int getOrder_status() {
                return order_status;
            }

            public String getOrder_status_desc() {
                return order_status_desc;
            }

            public int getPay_status() {
                return pay_status;
            }

            public int getIs_pingjia() {
                return is_pingjia;
            }

            public String getJixing() {
                return jixing;
            }

            public String getYanse() {
                return yanse;
            }

            public String getData_name() {
                return data_name;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }

            public String getAdd_time() {
                return add_time;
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

            public String getTotal_amount() {
                return total_amount;
            }
        }
    }
}
