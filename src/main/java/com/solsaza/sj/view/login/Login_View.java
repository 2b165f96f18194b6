/*
 * Callback interface with one method taking the unparsed reply string.
 */
package com.solsaza.sj.view.login;

/**
 * 登录：收到服务器返回的原始JSON
 */
public interface Login_View {
    void getLoginV(String json);
}
