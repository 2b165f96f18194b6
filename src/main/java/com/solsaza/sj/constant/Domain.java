/*
 * Holds two string constants: a first-open key and the service host.
 */
package com.solsaza.sj.constant;

/**
 * Desc: 服务域名
 */
public class Domain {


    // 首次开启APP
    public static final String FIRST_OPEN = "first_open";

    public static final String HOST = "";
}
