/*
 * Declares one callback; parsing the JSON string is left to the implementing class.
 */
package com.solsaza.sj.view.wei_xiu;

/**
 * 维修品牌列表：收到服务器返回的原始JSON
 */
public interface WeiXiu_View {
    void getWeiXiuV(String json);
}
