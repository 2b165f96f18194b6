/*
 * Declares the presenter call that adds goods to the cart from a parameter map.
 */
package com.solsaza.sj.presenter.addcart;

import java.util.Map;

public interface AddCart_Presenter {
    /**
     * 加入购物车
     */
    void addCartP(Map<String, Object> map);
}
