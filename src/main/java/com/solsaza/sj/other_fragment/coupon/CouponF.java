/*
 * Shows the user's coupons in a pull-to-refresh list that is fetched one page at a time. lazyLoad,
 * a pull-down refresh or a pull-up load sets the page counter p and calls netWork. Its callback
 * replaces listBeen on page 1 or appends to it on later pages, then tells the adapter to redraw.
 * The code field, set through the second constructor, chooses which coupon type the request asks
 * for. Tapping a row of type 0 opens the product list for that row's category.
 */
package com.solsaza.sj.other_fragment.coupon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.adapter.coupon.CouponAdapter;
import com.solsaza.sj.bean.wode.MyCouponBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.ui.List_Activity;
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

public class CouponF extends LazyLoadFragment {

    @Bind(R.id.list_coupon)
    ListView listCoupon;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Page number sent as "p". A reply for page 1 replaces the rows; a reply for any other value
     * appends to them.
     */
    private int p = 1;
    private CouponAdapter couponAdapter;
    private MyCouponBean.ResultBean resultBean;
    /**
     * The adapter reads this same list, so it is only changed in place and never reassigned.
     */
    private List<MyCouponBean.ResultBean.ListBean> listBeen = new ArrayList<>();
    private CustomProgressDialog mProgressDialog;
    /**
     * Shown at the foot of the list once a page comes back with no rows.
     */
    private View footView;
    /**
     * Set only by the one-argument constructor and read in netWork to choose the type filter.
     */
    private int code;

    @SuppressLint({"NewApi", "ValidFragment"})
    public CouponF() {
    }

    @SuppressLint({"NewApi", "ValidFragment"})
    public CouponF(int code) {
        this.code = code;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void finishCreateView(View view) {
        mProgressDialog = new CustomProgressDialog(getContext(), R.style.loading_dialog);

        footView = LayoutInflater.from(getContext()).inflate(R.layout.listview_foot, null);


        //刷新、加载监听事件
        smartRefreshLayout.setOnLoadMoreListener(new MySmartRefresh());
        smartRefreshLayout.setOnRefreshListener(new MySmartRefresh());


        couponAdapter = new CouponAdapter(getContext(), listBeen);
        listCoupon.setAdapter(couponAdapter);


        //类型为0时，按分类Id跳转商品列表
        listCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listBeen.get(i).getType()==0) {
                    Intent intent = new Intent(getContext(), List_Activity.class);
                    intent.putExtra("goodsId", listBeen.get(i).getCat_id());
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    protected void lazyLoad() {
        // A view made again (the pager drops pages far from the shown one) starts again at page 1,
        // which replaces the rows kept from before.
        p = 1;
        netWork();
    }

    private void netWork() {

        mProgressDialog.show();

        NetWorkServer.initRetrofit();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", UserInfo.getUserId(MyAPP.getContext()));
        map.put("p", p);
        // Example: code 2 adds type 2 to the request. Code 0 from the no-argument constructor adds
        // no type key, so the server gets only user_id and p.
        if (code == 1) {
            map.put("type", 1);
        } else if (code == 2) {
            map.put("type", 2);
        }
        Call<MyCouponBean> call = NetWorkServer.netWork.getMyCoupon(map);
        call.enqueue(new Callback<MyCouponBean>() {
            @Override
            public void onResponse(Call<MyCouponBean> call, Response<MyCouponBean> response) {
                // A reply without a body, such as one with an HTTP error status, goes down the
                // failure path, which also dismisses the dialog.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The dialog is dismissed before the view check, so it closes even when the view
                // is already gone.
                mProgressDialog.dismiss();
                // After onDestroyView, ButterKnife has cleared smartRefreshLayout and listCoupon,
                // so a late reply must not touch them.
                if (getView() == null) {
                    return;
                }
                if (response.body().getStatus() == 1) {

                    // Example: after a refresh p is 1, so the spinner stops after 200 ms and the
                    // old rows are dropped. After two load-mores p is 3, and the new rows are
                    // appended.
                    if (p == 1) {
                        smartRefreshLayout.finishRefresh(200);
                        listBeen.clear();
                    } else {
                        smartRefreshLayout.finishLoadMore(200);
                    }


                    // A null result or an empty list means there are no more rows. p is left as it
                    // is and the footer is shown.
                    if (response.body().getResult() != null && response.body().getResult().getList().size() > 0) {
                        listBeen.addAll(response.body().getResult().getList());
                    } else {
                        // Removing before adding keeps a single footer when several empty pages
                        // arrive in a row.
                        listCoupon.removeFooterView(footView);
                        listCoupon.addFooterView(footView);
                    }
                    couponAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(MyAPP.getContext(), response.body().getMsg());
                    // The server refused the page, so p is replaced by what RefreshUtils returns
                    // for an undelivered page.
                    p = RefreshUtils.pageNotArrived(smartRefreshLayout, p);
                }
            }

            @Override
            public void onFailure(Call<MyCouponBean> call, Throwable t) {
                mProgressDialog.dismiss();
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
                if (getView() != null) {
                    // The refresh layout field is null once the view is gone, so p is left
                    // untouched then.
                    p = RefreshUtils.pageNotArrived(smartRefreshLayout, p);
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has built the root view, and the bound views are
        // released again in onDestroyView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Each listener slot gets its own instance, and both instances move the outer p, so load-more
     * and refresh share one counter.
     */
    private class MySmartRefresh implements OnRefreshLoadMoreListener, OnRefreshListener {

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // The page advances before the request is sent. It is moved back when that page does
            // not arrive, not when it comes back empty.
            p++;
            netWork();
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // A refresh always restarts at page 1, so its reply replaces the list instead of
            // appending to it.
            p = 1;
            netWork();
        }
    }
}
