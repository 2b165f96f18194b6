/*
 * Holds a success flag and a list of product style types, each with an id, name and list of type
 * strings.
 */
package com.solsaza.sj.bean;

import java.util.ArrayList;

public class ProductStyle {

    public boolean success;
    public ArrayList<TypeBean> productStyles;

    public static class TypeBean {

        public int typeId;
        public String name;
        public ArrayList<String> types;
    }
}
