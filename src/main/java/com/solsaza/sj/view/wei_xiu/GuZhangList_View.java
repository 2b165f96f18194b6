/*
 * Callback interface with one method taking the unparsed reply string.
 */
package com.solsaza.sj.view.wei_xiu;

/**
 * 故障列表：收到服务器返回的原始JSON
 */
public interface GuZhangList_View {
    void getGuZhangList(String json);
}
