/*
 * Backs the number selection screen with three independent requests: the number categories, the
 * numbers matching a filter map, and the cities. Each goes through Select_TelNumber_M and is
 * enqueued on its own. When a reply has a body, its text is logged under the shared tag selectTel
 * and passed to that request's own view method. The requests don't wait for each other, so their
 * replies can arrive in any order, and the view can't assume categories or cities came first.
 * Empty bodies and network errors are logged and never reach the view.
 */
package com.solsaza.sj.presenter.lian_tong_wo;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.model.lian_tong_wo.Select_TelNumber_M;
import com.solsaza.sj.model.lian_tong_wo.Select_TelNumber_MImpl;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.view.lian_tong_wo.Select_TelNumber_V;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Number selection: category, numbers and cities each hand their raw reply text to the view.
 */
public class Select_TelNumber_PImpl implements Select_TelNumber_P {
    Select_TelNumber_M model = new Select_TelNumber_MImpl();
    /**
     * This one view receives all three kinds of reply, through getCateV, getTelNumberV and
     * getCityV.
     */
    Select_TelNumber_V view;

    public Select_TelNumber_PImpl(Select_TelNumber_V view) {
        this.view = view;
    }

    @Override
    public void getCate_haoma() {
        Call<ResponseBody> call = model.getCate_haoma();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String string = response.body().string();
                    // All three requests log under selectTel; a prefix such as cate== tells the
                    // replies apart in the log.
                    LogUtils.showLargeLog("cate==P:" + string, 3900, "selectTel");
                    view.getCateV(string);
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

    @Override
    public void getSelect_haoma(Map<String, String> map) {
        // The filter map goes to the model as given; unlike the goods list, null values are not
        // removed here.
        Call<ResponseBody> call = model.getSelect_haoma(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An unsuccessful HTTP reply has no body and is rerouted to onFailure with an
                // HttpException.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String string = response.body().string();
                    LogUtils.showLargeLog("haoma==P:" + string, 3900, "selectTel");
                    view.getTelNumberV(string);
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

    @Override
    public void getCity_haoma() {
        Call<ResponseBody> call = model.getCity_haomaM();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String string = response.body().string();
                    LogUtils.showLargeLog("city==P:" + string, 3900, "selectTel");
                    view.getCityV(string);
                } catch (IOException e) {
                    // A read failure is printed only; getCityV is not called.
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
