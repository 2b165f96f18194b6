/*
 * Implements the haoma requests as one-line forwards to the shared NetWorkServer.netWork service.
 * Each returns an unexecuted Retrofit call.
 */
package com.solsaza.sj.model.lian_tong_wo;

import com.solsaza.sj.network.NetWorkServer;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class Select_TelNumber_MImpl implements Select_TelNumber_M{
    public Select_TelNumber_MImpl() {
        // Each instance calls initRetrofit once when it is built, before any of its methods can
        // read the static NetWorkServer.netWork field.
        NetWorkServer.initRetrofit();
    }

    @Override
    public Call<ResponseBody> getCity_haomaM() {
        return NetWorkServer.netWork.getCity_haoma();
    }

    @Override
    public Call<ResponseBody> getCate_haoma() {
        return NetWorkServer.netWork.getCate_haoma();
    }

    @Override
    public Call<ResponseBody> getSelect_haoma(Map params) {
        return NetWorkServer.netWork.getSelect_haoma(params);
    }
}
