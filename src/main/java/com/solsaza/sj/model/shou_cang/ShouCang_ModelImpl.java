/*
 * Builds the collect call from the shared NetWorkServer.netWork service after initRetrofit has
 * run. Both ids are ints, so user_id must come before goodsid.
 */
package com.solsaza.sj.model.shou_cang;

import com.solsaza.sj.network.NetWorkServer;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ShouCang_ModelImpl implements ShouCang_Model {
    public ShouCang_ModelImpl() {
        NetWorkServer.initRetrofit();
    }

    @Override
    public Call<ResponseBody> addCollect(int user_id, int goodsid) {
        return NetWorkServer.netWork.addCollect(user_id, goodsid);
    }
}
