/*
 * Callback interface with one method taking the unparsed reply string.
 */
package com.solsaza.sj.view.search;

/**
 * 搜索：收到服务器返回的原始JSON
 */
public interface Search_View {
    void getSearchV(String json);
}
