/*
 * Implements the WeiXiu requests as one-line forwards to the shared NetWorkServer.netWork service,
 * keeping each argument in its order. Every method returns an unexecuted Retrofit call, so nothing
 * is sent until the caller enqueues or executes it.
 */
package com.solsaza.sj.model.wei_xiu;

import com.solsaza.sj.network.NetWorkServer;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class WeiXiu_ModelImpl implements WeiXiu_Model {
    public WeiXiu_ModelImpl() {
        // Each instance calls NetWorkServer.initRetrofit when it is built, before any method here
        // reads the static netWork field.
        NetWorkServer.initRetrofit();
    }

    @Override
    public Call<ResponseBody> getWeiXiuList(Map option) {
        return NetWorkServer.netWork.getWeiXiuList(option);
    }

    @Override
    public Call<ResponseBody> getWeiXiuJiXing(int user_id, int optionid) {
        return NetWorkServer.netWork.getWeiXiuJiXing(user_id, optionid);
    }

    @Override
    public Call<ResponseBody> getGuZhangCategory(int user_id, int brand_id, int yanse_id, int jixing_id) {
        // The ids are passed by position, so reordering them here would still compile but would
        // send wrong values.
        return NetWorkServer.netWork.getGuZhangCategory(user_id,brand_id,yanse_id,jixing_id);
    }

    @Override
    public Call<ResponseBody> getAddGuZhang(int user_id, int guzhangid) {
        return NetWorkServer.netWork.getAddGuZhang(user_id,guzhangid);
    }

    @Override
    public Call<ResponseBody> getDelGuZhang(int user_id, int guzhangid) {
        return NetWorkServer.netWork.getDelGuZhang(user_id,guzhangid);
    }

    @Override
    public Call<ResponseBody> getDelAllGuZhang(int user_id) {
        // Takes only user_id, whereas getDelGuZhang also takes a single guzhangid.
        return NetWorkServer.netWork.getDelAllGuZhang(user_id);
    }

    @Override
    public Call<ResponseBody> getGuZhangOrder(int user_id) {
        return NetWorkServer.netWork.getGuZhangOrder(user_id);
    }

    @Override
    public Call<ResponseBody> getGuZhangList(int user_id, int brand_id, int yanse_id, int jixing_id) {
        // Uses the same four ids and order as getGuZhangCategory, but calls the service's
        // getGuZhangList.
        return NetWorkServer.netWork.getGuZhangList(user_id,brand_id,yanse_id,jixing_id);
    }

    @Override
    public Call<ResponseBody> submitGuZhangOrder(Map option) {
        return NetWorkServer.netWork.submitGuZhangOrder(option);
    }
}
