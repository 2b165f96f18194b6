/*
 * Shows the user's service orders of one state as a paged pull-to-refresh list. finishCreateView
 * attaches the refresh listeners and a row adapter backed by mData; lazyLoad, pull-down and
 * pull-up set the page counter p and call netWorkGetServiceList, which clears mData for page 1 or
 * appends later pages. Row buttons open details, comment or payment through the inner
 * OnClickListener, or remove the row and send a delete through netWorkDeleteOrder. The progress
 * dialog, p and mData are shared by these paths.
 */
package com.solsaza.sj.other_fragment.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.wode.MyServiceListBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.ui.wode.ServiceCommentActivity;
import com.solsaza.sj.ui.wode.ServiceOrderDetailsActivity;
import com.solsaza.sj.ui.zhifu.ZhifuActivity;
import com.solsaza.sj.utils.CommonAdapter;
import com.solsaza.sj.utils.CustomProgressDialog;
import com.solsaza.sj.utils.JsonUtils;
import com.solsaza.sj.utils.LazyLoadFragment;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.utils.ViewHolder;
import com.solsaza.sj.utils.RefreshUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class AllServiceF extends LazyLoadFragment {
    private CommonAdapter adapter;
    /**
     * One dialog serves both the list request and the delete request.
     */
    private CustomProgressDialog mProgressDialog;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Page number sent as "p": 1 after lazy load or pull-down, one higher after each pull-up.
     */
    private int p = 1;
    /**
     * The adapter's own list, changed in place and then notified.
     */
    private List<MyServiceListBean.ResultBean> mData = new ArrayList<>();
    /**
     * State from the int constructor, sent as "type" only when there are no arguments.
     */
    private int code;
    private View footView;


    @SuppressLint({"NewApi", "ValidFragment"})
    public AllServiceF() {

    }

    /**
     * The order state sent as "type". It is kept in the arguments too, since the system re-makes
     * the fragment with the no-argument constructor.
     */
    @SuppressLint({"NewApi", "ValidFragment"})
    public AllServiceF(int code) {
        this.code = code;
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        setArguments(bundle);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_listview;
    }

    @Override
    protected void finishCreateView(View view) {
        NetWorkServer.initRetrofit();
        mProgressDialog = new CustomProgressDialog(getContext(), R.style.loading_dialog);
        footView = LayoutInflater.from(getContext()).inflate(R.layout.listview_foot, null);
        smartRefreshLayout.setOnLoadMoreListener(new MySmartRefresh());
        smartRefreshLayout.setOnRefreshListener(new MySmartRefresh());
        list.setAdapter(adapter = new CommonAdapter<MyServiceListBean.ResultBean>(getContext(), mData, R.layout.listview_allservice) {
            @Override
            public void convert(ViewHolder helper, final MyServiceListBean.ResultBean item) {

                // Button rules, checked in order: status 3 shows only delete; otherwise paid and
                // already reviewed shows none, paid and not reviewed shows comment, unpaid shows
                // pay. For example pay_status 1, is_pingjia 0, order_status 2 shows only the
                // comment button.
                if (item.getPay_status() == 1 && item.getIs_pingjia() == 1 && item.getOrder_status() != 3) {
                    helper.setVisibility(R.id.bt_comment, false);
                    helper.setVisibility(R.id.bt_goPay, false);
                    helper.setVisibility(R.id.tv_deleteOrder, false);
                } else if (item.getPay_status() == 1 && item.getIs_pingjia() == 0 && item.getOrder_status() != 3) {
                    helper.setVisibility(R.id.bt_comment, true);
                    helper.setVisibility(R.id.bt_goPay, false);
                    helper.setVisibility(R.id.tv_deleteOrder, false);
                } else if (item.getPay_status() == 0 && item.getOrder_status() != 3) {
                    helper.setVisibility(R.id.bt_comment, false);
                    helper.setVisibility(R.id.bt_goPay, true);
                    helper.setVisibility(R.id.tv_deleteOrder, false);
                } else if (item.getOrder_status() == 3) {
                    helper.setVisibility(R.id.bt_comment, false);
                    helper.setVisibility(R.id.bt_goPay, false);
                    helper.setVisibility(R.id.tv_deleteOrder, true);
                }
                // Position of this row when it was drawn; the delete button removes that index
                // from mData.
                final int position = helper.getPosition();
                // The first argument picks the screen in OnClickListener: 1 details, 2 comment, 3
                // payment; each gets this order id.
                helper.setOnClickListener(R.id.bt_seeDetails, new OnClickListener(1, item.getOrder_id()));
                helper.setOnClickListener(R.id.bt_comment, new OnClickListener(2, item.getOrder_id()));
                helper.setOnClickListener(R.id.bt_goPay, new OnClickListener(3, item.getOrder_id()));
                helper.setOnClickListener(R.id.tv_deleteOrder, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row is removed right after the request is sent, without waiting for
                        // the answer, which only picks the toast shown.
                        netWorkDeleteOrder(item.getOrder_id() + "");
                        mData.remove(position);
                        notifyDataSetChanged();
                    }
                });
                helper.setText(R.id.tv_dingdanhao, "订单号：" + item.getOrder_sn());
                helper.setText(R.id.tv_status, item.getOrder_status_desc());
                Log.i("devlog", " 状态: " + item.getOrder_status_desc());
                // Joins getJixing and getYanse as jixing(yanse) after the label.
                helper.setText(R.id.tv_type, "机型：" + item.getJixing() + "(" + item.getYanse() + ")");
                // The price shown is order_amount, while the total line uses total_amount.
                helper.setText(R.id.tv_price, "￥" + item.getOrder_amount());
                helper.setText(R.id.tv_content, item.getData_name());
                helper.setText(R.id.tv_time, item.getAdd_time());
                helper.setText(R.id.tv_total, "合计：￥" + item.getTotal_amount());
            }
        });

    }
    @Override
    protected void lazyLoad() {
        // Called each time the view is made and shown: page 1 replaces the rows kept from before
        // (a later page would be added to them again).
        p = 1;
        netWorkGetServiceList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Bound after super builds the view, which fills list and smartRefreshLayout.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls list and smartRefreshLayout; the list callbacks check getView because of
        // this.
        ButterKnife.unbind(this);
    }

    /**
     * 访问网络
     */
    private void netWorkGetServiceList() {
        // Dismissed in onResponse once a body exists, or in onFailure.
        mProgressDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", UserInfo.getUserId(MyAPP.getContext()));
        map.put("p", p);
        // Arguments take priority so a re-made fragment keeps its state; if neither is set, 0 goes
        // out.
        map.put("type", getArguments() != null ? getArguments().getInt("code") : code);

        NetWorkServer.netWork.getServiceList(map).enqueue(new Callback<MyServiceListBean>() {
            @Override
            public void onResponse(Call<MyServiceListBean> call, Response<MyServiceListBean> response) {
                // No body means an error status; onFailure then dismisses the dialog and logs the
                // HttpException.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                mProgressDialog.dismiss();
                // The view may have been destroyed (fields unbound) while the request was out.
                if (getView() == null) {
                    return;
                }

                // Status 1: page 1 clears mData and closes the pull-down indicator after 200 ms,
                // later pages close the pull-up one and append.
                if (response.body().getStatus() == 1) {
                    if (p == 1) {
                        smartRefreshLayout.finishRefresh(200);
                        mData.clear();
                    } else {
                        smartRefreshLayout.finishLoadMore(200);
                    }
                    // No rows in the answer marks the end of the data: the footer is shown and
                    // mData stays as it was. For example a pull-up to page 4 with an empty result
                    // keeps the rows of pages 1 to 3.
                    if (response.body().getResult() != null && response.body().getResult().size() > 0) {
                        mData.addAll(response.body().getResult());
                    } else {
                        // Removed before being added so repeated empty pages never attach the
                        // footer twice.
                        list.removeFooterView(footView);
                        list.addFooterView(footView);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Another status shows the server message, and p is set to what pageNotArrived
                    // returns for the page that failed.
                    ToastUtil.showToast(getContext(), response.body().getMsg());
                    p = RefreshUtils.pageNotArrived(smartRefreshLayout, p);
                }
            }

            @Override
            public void onFailure(Call<MyServiceListBean> call, Throwable t) {
                mProgressDialog.dismiss();
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
                // Skipped after the view is destroyed, since smartRefreshLayout is then null.
                if (getView() != null) {
                    p = RefreshUtils.pageNotArrived(smartRefreshLayout, p);
                }
            }
        });
    }

    /**
     * 访问网络请求删除订单
     */
    private void netWorkDeleteOrder(String orderid) {
        // Sends the delete for one order id given as a string; the row is already gone from the
        // list by then.
        mProgressDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", UserInfo.getUserId(MyAPP.getContext()));
        map.put("order_id", orderid);
        NetWorkServer.netWork.deleteOrder(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An error status leaves the body null and is passed on to onFailure as an
                // HttpException.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                mProgressDialog.dismiss();
                // Status 1 from the body means the server deleted it; the toast is the only
                // effect, either way.
                if (JsonUtils.getStatus(response) == 1) {
                    Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failure only dismisses the dialog and logs; the removed row is not put back.
                mProgressDialog.dismiss();
                NetworkErrorLog.printLog(MyAPP.getContext(), t);

            }
        });
    }


    /**
     * Registered as both pull-up and pull-down listener; both paths change p before the request
     * reads it.
     */
    private class MySmartRefresh implements OnRefreshLoadMoreListener, OnRefreshListener {

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            p = p + 1;
            netWorkGetServiceList();
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            p = 1;
            netWorkGetServiceList();

        }
    }

    /**
     * Row-button listener: code picks the screen, serviceId is the order id passed to it.
     */
    class OnClickListener implements View.OnClickListener {
        private Intent intent;
        private int code;
        private int serviceId;

        public OnClickListener(int code, int serviceId) {
            this.code = code;
            this.serviceId = serviceId;
        }

        @Override
        public void onClick(View view) {
            if (code == 1) {
                intent = new Intent(getContext(), ServiceOrderDetailsActivity.class);
                intent.putExtra("serviceId", serviceId);
            } else if (code == 2) {
                intent = new Intent(getContext(), ServiceCommentActivity.class);
                intent.putExtra("serviceId", serviceId);
            } else if (code == 3) {
                intent = new Intent(getContext(), ZhifuActivity.class);
                // The payment screen reads the id under "orderId", the other two under
                // "serviceId".
                intent.putExtra("orderId", serviceId);
            }
            startActivity(intent);
        }
    }
}
