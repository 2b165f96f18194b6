/*
 * Callback interface with one method taking the unparsed reply string.
 */
package com.solsaza.sj.view.fenlei;

/**
 * 分类列表：收到服务器返回的原始JSON
 */
public interface FenLei_View {
    void getCategoryListV(String json);
}
