/*
 * Lists the user's distribution detail records, which lazyLoad fetches in a single request.
 * netWork asks the server for the whole list by user id. On status 1 it replaces mDatas and
 * redraws; any other status shows the server's message as a toast. Each row shows a description, a
 * time and a points amount, colored by the sign of the points.
 */
package com.solsaza.sj.other_fragment.distribution;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.wode.MyFenxiaoMingxiBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.utils.CommonAdapter;
import com.solsaza.sj.utils.LazyLoadFragment;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.utils.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class DistributionDetailF extends LazyLoadFragment {

    private List<MyFenxiaoMingxiBean.ResultBean> mDatas = new ArrayList<>();
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Raw-typed handle, used only to call notifyDataSetChanged after mDatas is refilled.
     */
    private CommonAdapter adapter;

    @Override
    protected int setContentView() {
        return R.layout.fragment_listview;
    }

    @Override
    protected void finishCreateView(View view) {
        // The adapter wraps mDatas directly. netWork refills that same list in place and then
        // notifies the adapter.
        list.setAdapter(adapter = new CommonAdapter<MyFenxiaoMingxiBean.ResultBean>(MyAPP.getContext(), mDatas, R.layout.listview_integral) {
            @Override
            public void convert(ViewHolder helper, MyFenxiaoMingxiBean.ResultBean item) {

                helper.setText(R.id.tv_content4, item.getDesc());
                // Time and points go through String.valueOf to become the row's text.
                helper.setText(R.id.tv_time4, String.valueOf(item.getChange_time()));
                helper.setText(R.id.tv_price4, String.valueOf(item.getPay_points()));
                Log.i("DistDetail", "Desc:" + item.getDesc() + " ,time: " + item.getChange_time());
                TextView price = helper.getView(R.id.tv_price4);
                // Positive points show in red, while zero or negative points show in green.
                // Example: 15 is red, and both 0 and -15 are green.
                if (item.getPay_points() > 0) {
                    price.setTextColor(Color.RED);
                } else {
                    price.setTextColor(Color.GREEN);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // There is no paging here: each call fetches the full list and replaces what was shown.
        netWork();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void netWork() {
        NetWorkServer.initRetrofit();
        Call<MyFenxiaoMingxiBean> call = NetWorkServer.netWork.fenxiaoMingxi(UserInfo.getUserId(MyAPP.getContext()));
        call.enqueue(new Callback<MyFenxiaoMingxiBean>() {
            @Override
            public void onResponse(Call<MyFenxiaoMingxiBean> call, Response<MyFenxiaoMingxiBean> response) {
                // A missing body is passed to onFailure, which only logs, so the rows already
                // shown stay as they were.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Status 1 is success, and the new result replaces every row instead of adding to
                // them.
                if (response.body().getStatus() == 1) {
                    mDatas.clear();
                    mDatas.addAll(response.body().getResult());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<MyFenxiaoMingxiBean> call, Throwable t) {
                // Failures are only logged. No toast is shown, and mDatas keeps its old rows.
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
            }
        });
    }
}
