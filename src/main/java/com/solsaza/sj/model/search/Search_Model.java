/*
 * Declares the search request, which is driven by a caller-supplied option map.
 */
package com.solsaza.sj.model.search;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface Search_Model {
    Call<ResponseBody> getSearch(Map option);
}
