/*
 * Declares the login request, which takes a username and a password as plain strings.
 */
package com.solsaza.sj.model.login;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface Login_Model {
    Call<ResponseBody> getLogin(String username,String psw);
}
