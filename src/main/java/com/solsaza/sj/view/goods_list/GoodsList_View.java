/*
 * Callback interface with one method taking the unparsed reply string.
 */
package com.solsaza.sj.view.goods_list;

/**
 * 商品列表：收到服务器返回的原始JSON
 */
public interface GoodsList_View {
    void getGoodsListV(String json);
}
