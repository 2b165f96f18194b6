/*
 * Builds the login call from the shared NetWorkServer.netWork service after the constructor runs
 * initRetrofit.
 */
package com.solsaza.sj.model.login;

import android.util.Log;

import com.solsaza.sj.network.NetWorkServer;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class Login_ModelImpl implements Login_Model {
    public Login_ModelImpl() {
        NetWorkServer.initRetrofit();
    }
    @Override
    public Call<ResponseBody> getLogin(String username, String psw) {
        // Writes only the username to the debug log, under the tag "login", before the call is
        // created.
        Log.d("login",username+"-model--");
        return NetWorkServer.netWork.getLogin(username,psw);
    }
}
