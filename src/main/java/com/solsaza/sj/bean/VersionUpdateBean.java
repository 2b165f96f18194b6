/*
 * Holds an update's version description, status string and url.
 */
package com.solsaza.sj.bean;

public class VersionUpdateBean {

    public String versionDesc;
    public String versionStatus;
    public String url;
}
