/*
 * Loads page 1 from the same integral endpoint that IntegralDetailF pages through, and renders the
 * rules text from its result into a WebView using WebViewUtil. The request starts from lazyLoad.
 * There is no progress dialog, paging or refresh, so each call simply requests page 1 again.
 */
package com.solsaza.sj.other_fragment.integral;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.wode.MyIntegralBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.utils.LazyLoadFragment;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.utils.WebViewUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 积分规则
 */
public class IntegralRuleF extends LazyLoadFragment {

    @Bind(R.id.webview)
    WebView mWebView;

    @Override
    protected int setContentView() {
        return R.layout.fragment_integral;
    }

    /**
     * Nothing to prepare here: the WebView is bound in onCreateView and is filled only when a
     * response arrives.
     */
    @Override
    protected void finishCreateView(View view) {

    }

    @Override
    protected void lazyLoad() {
        netWork();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView= super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void netWork(){
        NetWorkServer.initRetrofit();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", UserInfo.getUserId(MyAPP.getContext()));
        // Always page 1, because only the rules text of the result is used here, not its list.
        map.put("p", 1);
        Call<MyIntegralBean> call = NetWorkServer.netWork.getIntegralList(map);
        call.enqueue(new Callback<MyIntegralBean>() {
            @Override
            public void onResponse(Call<MyIntegralBean> call, Response<MyIntegralBean> response) {
                // A missing body is routed to onFailure, which only logs it.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Skips the WebView when the reply arrives after the view has been destroyed and
                // unbound.
                if (getView() == null) {
                    return;
                }
                if (response.body().getStatus() == 1) {
                     // The rules content comes from getGuize and is rendered into the bound
                     // WebView by WebViewUtil. Without a result the WebView keeps what it showed.
                     if (response.body().getResult() != null) {
                         WebViewUtil.myWebview(mWebView,response.body().getResult().getGuize());
                     }
                }else{
                    // A status other than 1 shows the server message as a toast and leaves the
                    // WebView as it was.
                    ToastUtil.showToast(MyAPP.getContext(), response.body().getMsg());
                }
            }
            @Override
            public void onFailure(Call<MyIntegralBean> call, Throwable t) {
                // Failures are only logged; nothing here retries the request or changes the view.
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
            }
        });
    }

}
