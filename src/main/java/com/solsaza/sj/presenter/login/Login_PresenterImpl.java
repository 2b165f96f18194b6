/*
 * Logs a user in by passing the name and password to the model, queuing the call and delivering
 * the reply text unparsed to the Login_View given at construction. The view alone decides what the
 * reply means. Failures go to the shared network error logger instead, so the view is not told
 * about them.
 */
package com.solsaza.sj.presenter.login;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.model.login.Login_Model;
import com.solsaza.sj.model.login.Login_ModelImpl;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.view.login.Login_View;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Sends the user name and password through the model and hands the raw reply text to the view.
 */
public class Login_PresenterImpl implements Login_Presenter {
    Login_Model login_model = new Login_ModelImpl();
    /**
     * Set once by the constructor, and every successful reply is delivered to it.
     */
    Login_View login_view;

    public Login_PresenterImpl(Login_View login_view) {
        this.login_view = login_view;
    }

    @Override
    public void getLoginP(String userName, String password) {
        Call<ResponseBody> call = login_model.getLogin(userName, password);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body means a reply outside the 2xx range. It is turned into an
                // HttpException and handled like a transport failure, so the view is not called.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // Reading the body is the only step that can throw here, since parsing is left
                    // to the view; the body can be read once only.
                    String string = response.body().string();
                    LogUtils.showLargeLog("login==P:" + string, 3900, "login");
                    login_view.getLoginV(string);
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
