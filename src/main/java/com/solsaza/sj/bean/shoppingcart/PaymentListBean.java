/*
 * Holds the payment page reply: status, message, the amount of the order to pay and the payment
 * methods on offer. The order is read only for its amount; every method is described by code,
 * name, description and icon.
 */
package com.solsaza.sj.bean.shoppingcart;

import java.util.List;

/**
 * Payment page of Cart/cart4: the order to pay and the payment methods. A method's code is
 * "alipayMobile" or "weixin".
 */
public class PaymentListBean {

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

        private OrderBean order;
        private List<PaymentBean> payment;

        public OrderBean getOrder() {
            return order;
        }

        public List<PaymentBean> getPayment() {
            return payment;
        }

        public static class OrderBean {

            /**
             * Amount as text, as sent, not parsed into a number.
             */
            private String order_amount;

            public String getOrder_amount() {
                return order_amount;
            }
        }

        public static class PaymentBean {

            /**
             * The value that identifies the method; name and desc are display text.
             */
            private String code;
            private String name;
            private String desc;
            /**
             * Icon image as text, as sent.
             */
            private String icon;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
