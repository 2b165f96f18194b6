/*
 * Declares the forgotten-password request, which is built from a caller-supplied parameter map.
 */
package com.solsaza.sj.model.login;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface ForgetPsw_Model {
    Call<ResponseBody> forgetPsw(Map params);
}
