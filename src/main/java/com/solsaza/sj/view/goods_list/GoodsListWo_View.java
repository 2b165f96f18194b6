/*
 * Callback interface with one method taking the unparsed reply string.
 */
package com.solsaza.sj.view.goods_list;

/**
 * 联通沃商品列表：收到服务器返回的原始JSON
 */
public interface GoodsListWo_View {
    void getGoodsListWoV(String json);
}
