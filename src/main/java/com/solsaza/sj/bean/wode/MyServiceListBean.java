/*
 * Holds a page of repair order rows. Each row carries its state codes, the device fields jixing
 * and yanse, the fault text and two amounts. MyServiceDetailsBean's order object extends
 * ResultBean, so any field added here also appears on the detail.
 */
package com.solsaza.sj.bean.wode;

import java.util.List;

/**
 * One page of the user's repair orders (User/my_xiuli). order_status 3 is closed; pay_status 0
 * unpaid; is_pingjia 1 once rated. data_name describes the faults.
 */
public class MyServiceListBean {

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

        private int order_id;
        private String order_sn;
        private int order_status;
        private String order_status_desc;
        /**
         * Int codes read 0 when unset, so a missing pay_status looks unpaid and a missing
         * is_pingjia looks not yet rated.
         */
        private int pay_status;
        private int is_pingjia;
        private String jixing;
        private String yanse;
        private String data_name;
        /**
         * order_amount and total_amount are separate strings; this class does not relate them, so
         * show whichever the screen means and parse it before arithmetic.
         */
        private String order_amount;
        private String add_time;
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

        public String getAdd_time() {
            return add_time;
        }

        public String getTotal_amount() {
            return total_amount;
        }
    }
}
