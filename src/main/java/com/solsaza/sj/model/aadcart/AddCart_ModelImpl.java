/*
 * Forwards the cart parameter map unchanged to the shared NetWorkServer.netWork service. Each
 * instance calls NetWorkServer.initRetrofit when it is built, before addCartM can read that static
 * field.
 */
package com.solsaza.sj.model.aadcart;

import com.solsaza.sj.network.NetWorkServer;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class AddCart_ModelImpl implements AddCart_Model {
    public AddCart_ModelImpl() {
        NetWorkServer.initRetrofit();
    }

    @Override
    public Call<ResponseBody> addCartM(Map params) {
        return NetWorkServer.netWork.addCart(params);
    }
}
