/*
 * Three callbacks, one per request, each taking its unparsed reply.
 */
package com.solsaza.sj.view.lian_tong_wo;

/**
 * 选号：号码、归属地城市和类别各自收到服务器返回的原始JSON
 */
public interface Select_TelNumber_V {
    void getTelNumberV(String json);

    void getCityV(String json);

    void getCateV(String json);
}
