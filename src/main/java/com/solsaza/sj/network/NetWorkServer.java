package com.solsaza.sj.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one NetWork built from Cons.HOST. initRetrofit is called from many places, so it
 * builds only on the first call.
 */
public class NetWorkServer {

    public static NetWork netWork;

    public static void initRetrofit() {
        if (netWork != null) {
            return;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Cons.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        netWork = retrofit.create(NetWork.class);
    }
}
