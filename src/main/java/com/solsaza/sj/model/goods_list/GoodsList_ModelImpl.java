/*
 * Implements the goods requests by passing each argument unchanged to the matching method of the
 * shared NetWorkServer.netWork service. Each method returns a Retrofit call that the caller still
 * has to enqueue or execute.
 */
package com.solsaza.sj.model.goods_list;

import com.solsaza.sj.network.NetWorkServer;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class GoodsList_ModelImpl implements GoodsList_Model {
    /**
     * Runs NetWorkServer.initRetrofit once per instance, before any method below can read the
     * static netWork field.
     */
    public GoodsList_ModelImpl() {
        NetWorkServer.initRetrofit();
    }

    @Override
    public Call<ResponseBody> getGoodsListM(Map params) {
        return NetWorkServer.netWork.getGoodsList(params);
    }

    @Override
    public Call<ResponseBody> getGoodsContentM(int goodsid) {
        return NetWorkServer.netWork.getGoodsContent(goodsid);
    }

    @Override
    public Call<ResponseBody> getGoodsWoInfoM(int goodsid) {
        // getGoodsWoInfoM maps to the service method getGoodsInfo_wo, not to a method with the
        // same name.
        return NetWorkServer.netWork.getGoodsInfo_wo(goodsid);
    }

    @Override
    public Call<ResponseBody> getGoodsList_wo(int categoryId, int pageIndex) {
        // categoryId and pageIndex are both int, so swapping them still compiles but asks for the
        // wrong data.
        return NetWorkServer.netWork.getGoodsList_wo(categoryId,pageIndex);
    }
}
