/*
 * Declares one cart request, built from a parameter map and returned as an unexecuted Retrofit
 * call.
 */
package com.solsaza.sj.model.aadcart;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface AddCart_Model {
    Call<ResponseBody> addCartM(Map params);
}
