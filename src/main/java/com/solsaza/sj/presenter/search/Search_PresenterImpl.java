/*
 * Runs a goods search from a map of query values. Entries whose value is null are dropped first,
 * then the map goes through the model and the call is queued. A successful reply is handed as raw
 * text to the Search_View passed at construction. Failures are only logged.
 */
package com.solsaza.sj.presenter.search;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.model.search.Search_Model;
import com.solsaza.sj.model.search.Search_ModelImpl;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.view.search.Search_View;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Sends the search map through the model and hands the raw reply text to the view.
 */
public class Search_PresenterImpl implements Search_Presenter {
    Search_Model search_model = new Search_ModelImpl();
    /**
     * Receives every successful reply, and is set once by the constructor.
     */
    Search_View search_view;

    public Search_PresenterImpl(Search_View search_view) {
        this.search_view = search_view;
    }

    @Override
    public void getSearch(Map<String, String> map) {
        // A filter value the screen holds as null (after the filter's reset) is not sent: Retrofit
        // refuses null query values.
        map.values().removeAll(Collections.singleton(null));
        // The removal above works on the caller's own map through its values view, so the caller
        // also loses those entries. For example, {a=x, b=null} becomes {a=x} on both sides.
        Call<ResponseBody> call = search_model.getSearch(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // For replies outside the 2xx range Retrofit leaves body() null. Such a reply is
                // logged as an HttpException, and the view is not called.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // The body is read once into a string and the view parses it; only the read
                    // itself can throw.
                    String string = response.body().string();
                    LogUtils.showLargeLog("search==P:" + string, 3900, "searchGoods");
                    search_view.getSearchV(string);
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
