/*
 * Posts the add-to-cart parameters through AddCart_Model and waits asynchronously. When the reply
 * has a body, it is read as text, logged and passed to the view. A missing body or a network error
 * is only logged, and the view hears nothing. The map's keys and values go to the model untouched.
 */
package com.solsaza.sj.presenter.addcart;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.model.aadcart.AddCart_Model;
import com.solsaza.sj.model.aadcart.AddCart_ModelImpl;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.view.addcart.AddCart_View;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Sends the add-to-cart map through the model and hands the raw reply text to the view.
 */
public class AddCart_PresenterImpl implements AddCart_Presenter {
    AddCart_Model addCart_model = new AddCart_ModelImpl();
    AddCart_View addCart_view;

    public AddCart_PresenterImpl(AddCart_View addCart_view) {
        this.addCart_view = addCart_view;
    }

    @Override
    public void addCartP(Map<String, Object> map) {
        Call<ResponseBody> call = addCart_model.addCartM(map);
        // enqueue returns at once; the callback runs when the request ends.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives no body for an unsuccessful HTTP code, so that case goes to
                // onFailure wrapped in an HttpException that carries the code.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String string = response.body().string();
                    LogUtils.showLargeLog("addCart==P:" + string, 3900, "addCart");
                    addCart_view.addCartV(string);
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
