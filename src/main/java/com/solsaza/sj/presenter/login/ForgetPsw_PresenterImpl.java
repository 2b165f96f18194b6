/*
 * Sends a password reset request built from the caller's map and, once the asynchronous reply
 * arrives, shows the server's "msg" field as a toast. The caller gets nothing back. Replies
 * without a body, and transport errors, both end in the shared network error logger.
 */
package com.solsaza.sj.presenter.login;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.model.login.ForgetPsw_Model;
import com.solsaza.sj.model.login.ForgetPsw_ModelImpl;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.ToastUtil;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Sends the password reset. There is no view: the server's msg is shown as a toast.
 */
public class ForgetPsw_PresenterImpl implements ForgetPsw_Presenter {
    ForgetPsw_Model model = new ForgetPsw_ModelImpl();

    @Override
    public void forgetPsw(Map<String, Object> map) {
        // The map goes to the model unchanged, and this presenter adds no keys of its own.
        Call<ResponseBody> call = model.forgetPsw(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit leaves body() null for replies outside the 2xx range. Those replies are
                // sent down the failure path wrapped in an HttpException, which keeps the status
                // code.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // string() consumes the body, so it is read once and the same text feeds both
                    // the log and the parse.
                    String json = response.body().string();
                    LogUtils.showLargeLog("忘记密码：" + json, 3900, "forgetPsw");
                    JSONObject object = new JSONObject(json);
                    ToastUtil.showToast(MyAPP.getContext(), object.getString("msg"));
                } catch (Exception e) {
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
