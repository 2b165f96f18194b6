/*
 * Callback interface with one method taking the unparsed reply string.
 */
package com.solsaza.sj.view.login;

/**
 * 注册：收到服务器返回的原始JSON
 */
public interface RegisteredView {
    void registeredV(String json);
}
