package com.solsaza.sj;

import android.content.Context;

import com.solsaza.sj.network.NetWorkServer;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

/**
 * The application: gives the app-wide Context to the code, sets up screen adaptation and builds
 * the network interface before any screen uses NetWorkServer.netWork.
 */
public class MyAPP extends SuperApplication {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ScreenAdapterTools.init(this);
        NetWorkServer.initRetrofit();
    }

    public static Context getContext() {
        return context;
    }
}
