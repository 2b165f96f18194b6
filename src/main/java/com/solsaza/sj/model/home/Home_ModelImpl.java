/*
 * Builds the home call from the shared NetWorkServer.netWork service after the constructor runs
 * initRetrofit. Latitude is passed first and longitude second, and swapping them would still
 * compile.
 */
package com.solsaza.sj.model.home;

import com.solsaza.sj.network.NetWorkServer;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class Home_ModelImpl implements Home_Model {
    public Home_ModelImpl() {
        NetWorkServer.initRetrofit();
    }

    @Override
    public Call<ResponseBody> getHome(double myLat,double myLng) {
        return NetWorkServer.netWork.getHome(myLat,myLng);
    }
}
