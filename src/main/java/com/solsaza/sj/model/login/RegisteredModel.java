/*
 * Declares the registration request, which is built from a caller-supplied parameter map.
 */
package com.solsaza.sj.model.login;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface RegisteredModel {
    Call<ResponseBody> registered(Map params);
}
