/*
 * Declares one callback; parsing the JSON string is left to the implementing class.
 */
package com.solsaza.sj.view.wei_xiu;

/**
 * 维修机型：收到服务器返回的原始JSON
 */
public interface WeiXiuXingHao_View {
    void getWXJiXingV(String json);
}
