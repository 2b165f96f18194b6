/*
 * Callback interface with one method taking the unparsed reply string.
 */
package com.solsaza.sj.view.home;

/**
 * 首页：收到服务器返回的原始JSON
 */
public interface Home_View {
    void getHome(String json);
}
