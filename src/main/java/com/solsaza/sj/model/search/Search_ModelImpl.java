/*
 * Forwards the search option map to NetWorkServer.netWork.getSearch after the constructor has
 * called initRetrofit.
 */
package com.solsaza.sj.model.search;

import com.solsaza.sj.network.NetWorkServer;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class Search_ModelImpl implements Search_Model {
    public Search_ModelImpl() {
        NetWorkServer.initRetrofit();
    }

    @Override
    public Call<ResponseBody> getSearch(Map option) {
        return NetWorkServer.netWork.getSearch(option);
    }
}
