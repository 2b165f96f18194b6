/*
 * Declares callbacks only; parsing each JSON string is left to the implementing class.
 */
package com.solsaza.sj.view.wei_xiu;

/**
 * 故障订单：确认信息和提交结果各自收到服务器返回的原始JSON
 */
public interface GuZhangOrder_View {
    void getGuZhangOrder(String json);

    void getOrderOk(String json);
}
