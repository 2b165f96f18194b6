/*
 * Callback interface with one method taking the unparsed reply string.
 */
package com.solsaza.sj.view.addcart;

/**
 * 加入购物车：收到服务器返回的原始JSON
 */
public interface AddCart_View {
    void addCartV(String json);
}
