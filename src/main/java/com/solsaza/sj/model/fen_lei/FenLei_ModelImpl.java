/*
 * Builds the category-list call from the shared NetWorkServer.netWork service. The constructor
 * calls NetWorkServer.initRetrofit before any method reads it.
 */
package com.solsaza.sj.model.fen_lei;

import com.solsaza.sj.network.NetWorkServer;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class FenLei_ModelImpl implements FenLei_Model {
    public FenLei_ModelImpl() {
        NetWorkServer.initRetrofit();
    }

    @Override
    public Call<ResponseBody> getCategoryListM() {
        return NetWorkServer.netWork.getCategoryList();
    }
}
