/*
 * Fetches the home data for a latitude and longitude pair through Home_Model. When the reply has a
 * body, its text is logged and then passed to the view. Failures of any kind are only logged, so
 * the view stays as it was.
 */
package com.solsaza.sj.presenter.home;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.model.home.Home_Model;
import com.solsaza.sj.model.home.Home_ModelImpl;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.view.home.Home_View;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Asks for the home data at the given position and hands the raw reply text to the view.
 */
public class Home_PresenterImpl implements Home_Presenter {
    Home_Model home_model = new Home_ModelImpl();
    Home_View home_view;

    public Home_PresenterImpl(Home_View home_view) {
        this.home_view = home_view;
    }

    @Override
    public void getHome(double latitude, double lontitude) {
        // The coordinates go to the model in the order they arrive, latitude first.
        Call<ResponseBody> call = home_model.getHome(latitude, lontitude);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A reply with no body is routed to onFailure, so it goes through the same logger
                // as a network error.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String string = response.body().string();
                    LogUtils.showLargeLog("home==P:" + string, 3900, "home");
                    home_view.getHome(string);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
            }
        });
    }
}
