/*
 * Declares the presenter calls for goods lists and goods details: by category and page, by a
 * parameter map, or by a goods id.
 */
package com.solsaza.sj.presenter.goods_list;

import java.util.Map;

/**
 * 获取商品列表
 */
public interface GoodsList_Presenter {

    /**
     * 获取商品列表--联通沃
     *
     * @param categoryId
     * @param page
     */
    void getGoodsList_wo(int categoryId,int page);

    void getGoodsListP(Map<String, String> map);

    void  getGoodsContentP(int goods_id);
    void  getGoodsWoInfoP(int goodsId);

}
