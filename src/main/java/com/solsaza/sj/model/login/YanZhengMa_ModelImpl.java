/*
 * Passes the map unchanged to NetWorkServer.netWork.getYanZhengMa after the constructor calls
 * initRetrofit. The call it returns is not executed here.
 */
package com.solsaza.sj.model.login;

import com.solsaza.sj.network.NetWorkServer;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class YanZhengMa_ModelImpl implements YanZhengMa_Model {
    public YanZhengMa_ModelImpl() {
        NetWorkServer.initRetrofit();
    }

    @Override
    public Call<ResponseBody> getYanZhengMa(Map params) {
        return NetWorkServer.netWork.getYanZhengMa(params);
    }
}
