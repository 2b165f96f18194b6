/*
 * Asks the server to send an SMS verification code using the fields in the caller's map. When the
 * reply arrives, its "msg" field is shown as a toast. No view is notified and nothing is returned.
 * Missing bodies and network errors both go to the shared network error logger.
 */
package com.solsaza.sj.presenter.login;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.model.login.YanZhengMa_Model;
import com.solsaza.sj.model.login.YanZhengMa_ModelImpl;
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
 * Asks the server to send an SMS code. There is no view: the server's msg is shown as a toast.
 */
public class YanZhengMa_PresenterImpl implements YanZhengMa_Presenter {
    YanZhengMa_Model model = new YanZhengMa_ModelImpl();

    @Override
    public void getYanZhengMaP(Map<String, Object> map) {
        // The map is forwarded unchanged; which keys the server needs is up to the caller.
        Call<ResponseBody> call = model.getYanZhengMa(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for replies outside the 2xx range. Such a reply is
                // wrapped in an HttpException and logged like a failed call.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // The body can be consumed only once, so its text is kept for both logging and
                    // parsing.
                    String json = response.body().string();
                    LogUtils.showLargeLog("验证码：" + json, 3900, "yanzhengma");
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
