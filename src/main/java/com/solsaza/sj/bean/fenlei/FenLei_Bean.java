/*
 * Holds a two-level category tree. Each ResultBean has an id, a name and a list of TmenuBean
 * sub-items, and each sub-item has an id, a name and an image string. Only getters are defined,
 * and status and msg sit beside the result list.
 */
package com.solsaza.sj.bean.fenlei;

import java.util.List;

/**
 * Category tree of Goods/categoryList: top-level categories, each with its sub-items (tmenu).
 */
public class FenLei_Bean {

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
         * May be null for a category without sub-items. HomeGridAdapter treats null as zero cells.
         */
        private List<TmenuBean> tmenu;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<TmenuBean> getTmenu() {
            return tmenu;
        }

        public static class TmenuBean {

            private int id;
            private String name;
            private String image;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
