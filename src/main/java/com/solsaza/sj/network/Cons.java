/*
 * Builds two article-page URLs by appending fixed query strings to a host taken from the shop.host
 * property.
 */
package com.solsaza.sj.network;

public class Cons {

    public static final String HOST = System.getProperty("shop.host", "http://app.shop.example/");
    public static String HUISHOU=HOST+"index.php?m=Home&c=Article&a=detail_huishou";
    public static String TUIGUANGMA=HOST+"index.php?m=Home&c=Article&a=tuiguangma";
}
