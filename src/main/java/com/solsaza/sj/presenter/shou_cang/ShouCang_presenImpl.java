/*
 * Sends a collect toggle for a user and a goods id, then reacts to the JSON reply. The reply's
 * message is always shown as a toast, and for status 1 or -3 the image view given at construction
 * is also switched to the collect drawable. Empty bodies and network failures end in onFailure,
 * which does nothing, so the user sees no feedback in those cases.
 */
package com.solsaza.sj.presenter.shou_cang;

import android.widget.ImageView;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.model.shou_cang.ShouCang_Model;
import com.solsaza.sj.model.shou_cang.ShouCang_ModelImpl;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.ToastUtil;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ShouCang_presenImpl implements ShouCang_presen {

    ShouCang_Model model = new ShouCang_ModelImpl();
    /**
     * The icon that this presenter changes when a collect reply arrives; it must be set before any
     * reply comes in.
     */
    ImageView iv_shouCang;
    public ShouCang_presenImpl(ImageView iv_shouCang) {
        this.iv_shouCang = iv_shouCang;
    }

    @Override
    public void addCollect(int userId, int goodsId) {
        Call<ResponseBody> call = model.addCollect(userId,goodsId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String json = response.body().string();
                    LogUtils.showLargeLog("收藏："+json,3900,"shoucang");
                    JSONObject object = new JSONObject(json);
                    // Status 1 and status -3 are handled alike, with a toast and the same
                    // drawable. Any other status only shows the message and leaves the icon as it
                    // is.
                    if (object.getInt("status") == 1) {
                        ToastUtil.showToast(MyAPP.getContext(),object.getString("msg"));
                        iv_shouCang.setImageDrawable(MyAPP.getContext().getResources().getDrawable(R.drawable.shoucnag1));
                    }else if (object.getInt("status") == -3) {
                        ToastUtil.showToast(MyAPP.getContext(),object.getString("msg"));
                        iv_shouCang.setImageDrawable(MyAPP.getContext().getResources().getDrawable(R.drawable.shoucnag1));
                    }
                    else {
                        ToastUtil.showToast(MyAPP.getContext(),object.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Failures, including a null body routed here from onResponse, are dropped with no log
            // and no user feedback.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
