/*
 * Callback interface with one method taking the unparsed reply string.
 */
package com.solsaza.sj.view.goods_list;

/**
 * 商品详情：收到服务器返回的原始JSON
 */
public interface GoodsContent_View {
    void getGoodsContentV(String json);
}
