/*
 * Passes the registration map unchanged to NetWorkServer.netWork.registered after the constructor
 * calls initRetrofit. The call it returns is not executed here.
 */
package com.solsaza.sj.model.login;

import com.solsaza.sj.network.NetWorkServer;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class RegisteredModelImpl implements RegisteredModel {
    public RegisteredModelImpl() {
        NetWorkServer.initRetrofit();
    }

    @Override
    public Call<ResponseBody> registered(Map params) {
        return NetWorkServer.netWork.registered(params);
    }
}
