/*
 * Callback interface with one method taking the unparsed reply string.
 */
package com.solsaza.sj.view.goods_list;

/**
 * 联通沃套餐详情：收到服务器返回的原始JSON
 */
public interface GoodsWoInfo_View {
    void getGoodsWoInfoV(String json);
}
