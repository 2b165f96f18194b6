/*
 * Declares the collect request, which is keyed by a user id and a goods id.
 */
package com.solsaza.sj.model.shou_cang;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface ShouCang_Model {
    Call<ResponseBody> addCollect(int user_id, int goodsid);
}
