/*
 * Holds one address reply: status, message and a ResultBean that wraps the address in one more
 * object. The address keeps region names and region ids side by side.
 */
package com.solsaza.sj.bean.wode;

/**
 * One address of User/edit_address (also the reply of saving it). province, city and district
 * are names; the *_id fields are the region ids.
 */
public class MyAddressInfoBean {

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
         * One extra level of nesting, so the address is read as getResult().getAddress().
         */
        private AddressBean address;

        public AddressBean getAddress() {
            return address;
        }

        public static class AddressBean {

            /**
             * There is no address_id field here, unlike the list bean, so the address's own id is
             * not read from this reply.
             */
            private String consignee;
            private String mobile;
            private String province;
            private String city;
            private String district;
            private String address;
            /**
             * Region ids, paired with the names above; 0 when the key is absent.
             */
            private int province_id;
            private int city_id;
            private int district_id;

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
        }
    }
}
