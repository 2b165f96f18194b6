/*
 * Declares goods requests: a list filtered by a map, content and wo info by goods id, and a wo
 * list by category and page.
 */
package com.solsaza.sj.model.goods_list;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface GoodsList_Model {
    Call<ResponseBody> getGoodsListM(Map params);
    Call<ResponseBody> getGoodsContentM(int goodsid);
    Call<ResponseBody> getGoodsWoInfoM(int goodsid);
    Call<ResponseBody> getGoodsList_wo(int categoryId,int pageIndex);
}
