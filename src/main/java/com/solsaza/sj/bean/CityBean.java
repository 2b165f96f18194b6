/*
 * Models a three-level region tree: ResultBean is a province holding ItemBeanX cities, and each
 * city holds ItemBean districts. Every level implements IPickerViewData and returns its name from
 * getPickerViewText, which is the text a pickerview wheel shows for that entry. Only getters
 * exist, and status and msg sit beside the result list.
 */
package com.solsaza.sj.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Region tree of Api/getAllRegion: provinces, their cities (item), and the cities' districts
 * (item). Every level is shown in the address picker by its name.
 */
public class CityBean {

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

    public static class ResultBean implements IPickerViewData {

        private int id;
        private String name;
        private List<ItemBeanX> item;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ItemBeanX> getItem() {
            return item;
        }

        /**
         * The wheel shows this string. Returning name keeps the wheel text equal to getName.
         */
        @Override
        public String getPickerViewText() {
            return name;
        }

        /**
         * City level. It holds an id and a name like the district type nested inside it, but only
         * cities carry a child list.
         */
        public static class ItemBeanX implements IPickerViewData {

            private int id;
            private String name;
            private List<ItemBean> item;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<ItemBean> getItem() {
                return item;
            }

            @Override
            public String getPickerViewText() {
                return name;
            }

            /**
             * Leaf level: districts carry no further list.
             */
            public static class ItemBean implements IPickerViewData {

                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                @Override
                public String getPickerViewText() {
                    return name;
                }
            }
        }
    }
}
