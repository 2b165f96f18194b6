/*
 * Passes the parameter map unchanged to NetWorkServer.netWork.forgetPsw after the constructor
 * calls initRetrofit. The call it returns has not been executed yet.
 */
package com.solsaza.sj.model.login;

import com.solsaza.sj.network.NetWorkServer;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ForgetPsw_ModelImpl implements ForgetPsw_Model {
    public ForgetPsw_ModelImpl() {
        NetWorkServer.initRetrofit();
    }
    @Override
    public Call<ResponseBody> forgetPsw(Map params) {
        return NetWorkServer.netWork.forgetPsw(params);
    }
}
