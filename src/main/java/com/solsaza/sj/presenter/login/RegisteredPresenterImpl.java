/*
 * Sends a registration map through the registration model and hands the raw response text to the
 * view given at construction. The call runs asynchronously. A missing body goes to the failure
 * path, which only logs, so the view hears nothing in that case.
 */
package com.solsaza.sj.presenter.login;

import android.util.Log;

import com.solsaza.sj.model.login.RegisteredModel;
import com.solsaza.sj.model.login.RegisteredModelImpl;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.view.login.RegisteredView;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RegisteredPresenterImpl implements RegisteredPresenter {
    RegisteredModel registeredModel = new RegisteredModelImpl();
    RegisteredView registeredView;

    public RegisteredPresenterImpl(RegisteredView registeredView) {
        this.registeredView = registeredView;
    }

    @Override
    public void registeredP(Map<String, Object> mapM) {
        // Province, city and district must be Integer values. A missing key or another type makes
        // these casts throw before any request is sent. The values are only logged.
        int province = (int) mapM.get("province");
        int city = (int) mapM.get("city");
        int district = (int) mapM.get("district");
        Log.d("地址", "province: " + province+"  city:" + city+" district:" + district);
        Call<ResponseBody> call = registeredModel.registered(mapM);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                // A null body is wrapped in an HttpException and routed to onFailure.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // If reading the body fails, the exception is printed and the view is not
                    // called.
                    String string = response.body().string();
                    LogUtils.showLargeLog("registered==P:" + string, 3900, "registered");
                    registeredView.registeredV(string);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                Log.i("registered", "账号注册 网络出错 ：" + t);
            }
        });
    }
}
