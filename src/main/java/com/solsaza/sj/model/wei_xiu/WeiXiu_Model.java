/*
 * Declares the WeiXiu requests, most of them keyed by an int user_id. They cover list and JiXing
 * lookups, GuZhang queries by brand, yanse and jixing ids, adding, deleting and clearing GuZhang
 * entries, and reading or submitting a GuZhang order.
 */
package com.solsaza.sj.model.wei_xiu;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface WeiXiu_Model {

    Call<ResponseBody> getWeiXiuList(Map option);

    Call<ResponseBody> getWeiXiuJiXing(int user_id,int optionid);

    /**
     * All four ids are int, so callers must keep the order user_id, brand_id, yanse_id, jixing_id.
     */
    Call<ResponseBody> getGuZhangCategory(int user_id, int brand_id, int yanse_id, int jixing_id);

    Call<ResponseBody> getAddGuZhang(int user_id, int guzhangid);

    Call<ResponseBody> getDelGuZhang(int user_id, int guzhangid);

    Call<ResponseBody> getDelAllGuZhang(int user_id);

    Call<ResponseBody> getGuZhangOrder(int user_id);

    /**
     * Takes the same four ids, in the same order, as getGuZhangCategory.
     */
    Call<ResponseBody> getGuZhangList(int user_id, int brand_id, int yanse_id, int jixing_id);

    Call<ResponseBody> submitGuZhangOrder(Map option);
}
