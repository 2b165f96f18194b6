/*
 * Holds the user's address list: status, message and a flat list of addresses, each with its id,
 * contact, region names and ids, street address and default flag.
 */
package com.solsaza.sj.bean.wode;

import java.util.List;

/**
 * The user's addresses (User/getAddressList). is_default is 1 for the default one.
 */
public class MyAddressListBean {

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

        /**
         * Identifies one address; it is the only field that tells two entries with the same text
         * apart.
         */
        private int address_id;
        private String consignee;
        private String mobile;
        private String province;
        private String city;
        private String district;
        private String address;
        private int province_id;
        private int city_id;
        private int district_id;
        /**
         * An int flag, so finding the default means scanning for the entry whose value is 1; the
         * parsed data itself does not ensure exactly one such entry.
         */
        private int is_default;

        public int getAddress_id() {
            return address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public int getProvince_id() {
            return province_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public int getDistrict_id() {
            return district_id;
        }

        public int getIs_default() {
            return is_default;
        }
    }
}
