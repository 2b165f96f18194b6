/*
 * Declares three haoma requests: a city list, a category list, and a selection filtered by a
 * parameter map.
 */
package com.solsaza.sj.model.lian_tong_wo;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface Select_TelNumber_M {
    Call<ResponseBody> getCity_haomaM();
    Call<ResponseBody> getCate_haoma();
    Call<ResponseBody> getSelect_haoma(Map params);
}
