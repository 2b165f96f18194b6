/*
 * Shows one tab of the user's orders as a paged list, filtered by a code given at construction.
 * lazyLoad and pull-to-refresh reset the page to 1, and load-more asks for the next page, each
 * through netWork. netWork maps code to an order type, asks the order list endpoint for page p,
 * and then replaces or extends resultBeen, the list the adapter shows. Page 1 replaces the list,
 * later pages append to it, and an empty page adds the end-of-list footer. A rejected or failed
 * page goes through RefreshUtils.pageNotArrived, which ends the animation and returns the page to
 * keep.
 */
package com.solsaza.sj.other_fragment.orderinfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.adapter.orderinfo.MyOrderInfoAdapter;
import com.solsaza.sj.bean.wode.MyOrderBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.utils.CustomProgressDialog;
import com.solsaza.sj.utils.LazyLoadFragment;
import com.solsaza.sj.utils.NetworkErrorLog;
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
 * 我的订单
 */
public class AllOrderInfoF extends LazyLoadFragment {

    @Bind(R.id.list_order)
    ListView listOrder;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private int p=1;
    private List<MyOrderBean.ResultBean> resultBeen=new ArrayList<>();
    private MyOrderInfoAdapter myOrderInfoAdapter;
    private View footView;
    /**
     * Tab code: 2, 3 and 4 each select an order type in netWork. Any other value, including the
     * default 0, sends no type.
     */
    private int code;
    private CustomProgressDialog mProgressDialog;

    /**
     * When the system recreates this fragment it uses the no-argument constructor, so code is also
     * kept in the arguments and read back from them in finishCreateView.
     */
    @SuppressLint({"NewApi", "ValidFragment"})
    public AllOrderInfoF(int code) {
        this.code=code;
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        setArguments(bundle);
    }

    /**
     * Used when the fragment is recreated; code is then restored from the arguments in
     * finishCreateView.
     */
    @SuppressLint({"NewApi", "ValidFragment"})
    public AllOrderInfoF() {
    }



    @Override
    protected int setContentView() {
        return R.layout.fragment_orderinfo;
    }

    @Override
    protected void finishCreateView(View view) {
        // Arguments are null when the no-argument constructor is called directly, and code then
        // stays 0.
        if (getArguments() != null) {
            code = getArguments().getInt("code");
        }
        // Inflated once and reused as the end-of-list footer.
        footView = LayoutInflater.from(getContext()).inflate(R.layout.listview_foot, null);
        mProgressDialog = new CustomProgressDialog(getContext(),  R.style.loading_dialog);
        myOrderInfoAdapter=new MyOrderInfoAdapter(getContext(),resultBeen);
        // The adapter holds resultBeen itself, so the list is only cleared and refilled in place.
        listOrder.setAdapter(myOrderInfoAdapter);
        smartRefreshLayout.setOnLoadMoreListener(new MySmartRefresh());
        smartRefreshLayout.setOnRefreshListener(new MySmartRefresh());
    }

    @Override
    protected void lazyLoad() {
        // A new view starts again from page 1, as the orders loaded for the old one are replaced.
        p=1;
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
        // For example, code 3 adds type WAITSEND, while code 1 adds no type key at all.
        if (code == 2) {
            map.put("type", "WAITPAY");
        } else if (code == 3) {
            map.put("type", "WAITSEND");
        } else if (code == 4) {
            map.put("type", "WAITRECEIVE");
        }
        Call<MyOrderBean> call = NetWorkServer.netWork.getMyOrderList(map);
        call.enqueue(new Callback<MyOrderBean>() {
            @Override
            public void onResponse(Call<MyOrderBean> call, Response<MyOrderBean> response) {
                // A missing body is handed to onFailure, which dismisses the dialog and rolls the
                // page back.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
            mProgressDialog.dismiss();
                // The reply can come after onDestroyView has cleared the bound views, so they are
                // left alone then.
                if (getView() == null) {
                    return;
                }

                if(response.body().getStatus()==1){

                    // Page 1, from lazyLoad or a refresh, replaces the orders. Later pages end the
                    // load-more animation and append.
                    if(p==1){
                        smartRefreshLayout.finishRefresh(200);
                        resultBeen.clear();
                    }else{
                        smartRefreshLayout.finishLoadMore(200);
                    }

                    if(response.body().getResult()!=null&&response.body().getResult().size()>0){
                        resultBeen.addAll(response.body().getResult());
                    }else{
                        // An empty page marks the end of the data. Removing the footer before
                        // adding it keeps at most one footer, even after repeated empty pages.
                        listOrder.removeFooterView(footView);
                        listOrder.addFooterView(footView);
                    }
                    myOrderInfoAdapter.notifyDataSetChanged();

                }else{
                    // The page did not arrive: end the animation as above, and step a load-more
                    // back so the next one asks for the same page again.
                    p = RefreshUtils.pageNotArrived(smartRefreshLayout, p);
                    Toast.makeText(getContext(),response.body().getMsg(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<MyOrderBean> call, Throwable t) {
                // The dialog is dismissed even when the view is gone, so it does not stay on
                // screen.
                mProgressDialog.dismiss();
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
                if (getView() == null) {
                    return;
                }
                // As for a status other than 1.
                p = RefreshUtils.pageNotArrived(smartRefreshLayout, p);
            }
        });

    }

    private class MySmartRefresh implements OnRefreshLoadMoreListener, OnRefreshListener {
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // The page moves forward before the request; a failed load steps it back.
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
