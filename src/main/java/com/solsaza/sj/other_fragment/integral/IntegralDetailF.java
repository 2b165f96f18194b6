/*
 * Shows the user's points history as a paged list. lazyLoad, pull-to-refresh and load-more all
 * call netWork, which asks the integral list endpoint for page p and then replaces or extends
 * listBeen, the list the adapter displays. Page 1 replaces the list, later pages append to it, and
 * an empty page adds the end-of-list footer. Each successful response also passes the points
 * balance to the host activity through CallBackValue, so the host must implement that interface. A
 * rejected or failed page is handed to RefreshUtils.pageNotArrived, which returns the page value
 * to keep.
 */
package com.solsaza.sj.other_fragment.integral;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.adapter.integral.MyIntegralAdapter;
import com.solsaza.sj.bean.wode.MyIntegralBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.utils.CustomProgressDialog;
import com.solsaza.sj.utils.LazyLoadFragment;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.utils.RefreshUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 我的积分明细
 */
public class IntegralDetailF extends LazyLoadFragment {

    private CustomProgressDialog mProgressDialog;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private View footView;
    private MyIntegralAdapter adapter;
    /**
     * Page number sent as "p". Page 1 replaces the list rather than appending to it.
     */
    private int p = 1;
    /**
     * This is the same list object the adapter receives in finishCreateView, so it is only changed
     * in place and never reassigned; notifyDataSetChanged then redraws it.
     */
    private List<MyIntegralBean.ResultBean.ListBean> listBeen = new ArrayList<>();
    CallBackValue callBackValue;
    /**
    * 定义获取Fragment值的回调接口
    **/
    public interface CallBackValue{
        public void SendMessageValue(String strValue);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host activity does not implement
        // CallBackValue.
        callBackValue =(CallBackValue) getActivity(); //把宿主Activity作为回调接口的实例，即要将值传递给谁
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_listview;
    }

    @Override
    protected void finishCreateView(View view) {
        // Inflated once and reused as the end-of-list footer.
        footView = LayoutInflater.from(getContext()).inflate(R.layout.listview_foot, null);
        // Both gestures change the shared page counter p and then call netWork.
        smartRefreshLayout.setOnLoadMoreListener(new MySmartRefresh());
        smartRefreshLayout.setOnRefreshListener(new MySmartRefresh());

        mProgressDialog = new CustomProgressDialog(getContext(), R.style.loading_dialog);
        adapter = new MyIntegralAdapter(getContext(), listBeen);
        list.setAdapter(adapter);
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
        mProgressDialog.show();
        NetWorkServer.initRetrofit();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", UserInfo.getUserId(MyAPP.getContext()));
        map.put("p", p);
        Call<MyIntegralBean> call = NetWorkServer.netWork.getIntegralList(map);
        call.enqueue(new Callback<MyIntegralBean>() {
            @Override
            public void onResponse(Call<MyIntegralBean> call, Response<MyIntegralBean> response) {
                // A missing body is treated as a failure, so onFailure dismisses the dialog and
                // rolls the page back.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                mProgressDialog.dismiss();
                // The reply can arrive after the view is destroyed and the bound views are
                // cleared, so they are left alone then.
                if (getView() == null) {
                    return;
                }
                if (response.body().getStatus() == 1) {

                    if(p==1){
                        smartRefreshLayout.finishRefresh(200);
                        listBeen.clear();
                    }else{
                        smartRefreshLayout.finishLoadMore(200);
                    }
                    // An empty page marks the end of the data. The footer is removed before it is
                    // added, so repeated empty pages still show only one footer.
                    if(response.body().getResult()!=null&&response.body().getResult().getList().size()>0){
                        listBeen.addAll(response.body().getResult().getList());
                    }else{
                        list.removeFooterView(footView);
                        list.addFooterView(footView);
                    }
                    adapter.notifyDataSetChanged();
                    if(response.body().getResult()!=null){
                        Log.i("xing","积分："+response.body().getResult().getPay_points());
                        // The points go to the host as a string whenever a result is present, even
                        // if its list is empty.
                        callBackValue.SendMessageValue(""+response.body().getResult().getPay_points());
                    }
                }else{
                    ToastUtil.showToast(MyAPP.getContext(), response.body().getMsg());
                    p = RefreshUtils.pageNotArrived(smartRefreshLayout, p);
                }
            }
            @Override
            public void onFailure(Call<MyIntegralBean> call, Throwable t) {
                mProgressDialog.dismiss();
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
                if (getView() != null) {
                    // This only runs while the view exists, because pageNotArrived works on the
                    // bound refresh layout.
                    p = RefreshUtils.pageNotArrived(smartRefreshLayout, p);
                }
            }
        });
    }

    private class MySmartRefresh implements OnRefreshLoadMoreListener, OnRefreshListener {
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // The page counter moves forward before the request; pageNotArrived steps it back when
            // that page does not arrive.
            p=p+1;
            netWork();
        }
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            p=1;
           netWork();
        }
    }

}
