/*
 * Shows the user's reservation orders of one category as a paged pull-to-refresh list.
 * finishCreateView attaches the refresh listeners and a row adapter backed by resultBeen.
 * lazyLoad, pull-down and pull-up each set the page counter p and call netWorkGetReservation,
 * whose callback clears resultBeen for page 1 or appends later pages, then notifies the adapter.
 * Each row offers details, payment and delete buttons, and a delete the server accepts drops the
 * row from resultBeen.
 */
package com.solsaza.sj.other_fragment.reservation;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.solsaza.sj.adapter.reservation.MyReservationAdapter;
import com.solsaza.sj.bean.wode.MyReservationListBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.ui.wode.ReservationDetailsActivity;
import com.solsaza.sj.ui.zhifu.ZhifuActivity;
import com.solsaza.sj.utils.CommonAdapter;
import com.solsaza.sj.utils.CustomProgressDialog;
import com.solsaza.sj.utils.JsonUtils;
import com.solsaza.sj.utils.LazyLoadFragment;
import com.solsaza.sj.utils.NetworkErrorLog;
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
public class ReservationF extends LazyLoadFragment {
    private MyReservationAdapter myReservationAdapter;
    /**
     * Page number sent as "p": reset to 1 by lazy load and pull-down, raised by one per pull-up.
     */
    private int p = 1;
    /**
     * Backs the adapter, which is given this same list, so it is only changed in place (clear,
     * addAll, remove) and then notified.
     */
    private List<MyReservationListBean.ResultBean> resultBeen = new ArrayList<>();
    @Bind(R.id.list_reservation)
    ListView listReservation;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private CommonAdapter adapter;
    private CustomProgressDialog mProgressDialog;
    /**
     * Footer added under the list when a page comes back empty; inflated with no parent so the
     * list can take it as a footer.
     */
    private View footView;
    /**
     * Category from the int constructor; used for "type" only when the fragment has no arguments.
     */
    private int code;

    @SuppressLint({"NewApi", "ValidFragment"})
    public ReservationF() {

    }

    /**
     * The order category is sent as "type" on every list request. It is kept in the arguments too,
     * since the system re-makes the fragment with the no-argument constructor.
     */
    @SuppressLint({"NewApi", "ValidFragment"})
    public ReservationF(int code) {
        this.code = code;
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        setArguments(bundle);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_reservation;
    }

    @Override
    protected void finishCreateView(View view) {

        NetWorkServer.initRetrofit();
        footView = LayoutInflater.from(getContext()).inflate(R.layout.listview_foot, null);
        smartRefreshLayout.setOnLoadMoreListener(new MySmartRefresh());
        smartRefreshLayout.setOnRefreshListener(new MySmartRefresh());
        mProgressDialog = new CustomProgressDialog(getContext(), R.style.loading_dialog);
        // The adapter is also kept in the adapter field so the list callback can notify it;
        // convert fills one row per item.
        listReservation.setAdapter(adapter = new CommonAdapter<MyReservationListBean.ResultBean>(getContext(), resultBeen, R.layout.listview_reservation) {

            @Override
            public void convert(ViewHolder helper, final MyReservationListBean.ResultBean item) {
                // Button rules: paid and not status 3 hides both buttons; unpaid and not status 3
                // shows only pay; status 3 shows only delete, whatever the payment. For example
                // pay_status 0 with order_status 1 shows the pay button.
                if (item.getPay_status() == 1 && item.getOrder_status() != 3) {
                    helper.setVisibility(R.id.bt_goPay,false);
                    helper.setVisibility(R.id.bt_deleteOrder,false);
                }else if (item.getPay_status() == 0 && item.getOrder_status() != 3){
                    helper.setVisibility(R.id.bt_goPay,true);
                    helper.setVisibility(R.id.bt_deleteOrder,false);
                }else if (item.getOrder_status() == 3){
                    helper.setVisibility(R.id.bt_deleteOrder,true);
                    helper.setVisibility(R.id.bt_goPay,false);
                }
                // Concatenating with a string turns every value, null included, into text, so a
                // missing field shows as "null" rather than failing.
                helper.setText(R.id.tv_dingdanhao, "订单号：" + item.getOrder_sn());
                helper.setText(R.id.tv_status, "" + item.getOrder_status_desc());
                helper.setText(R.id.tv_content, "" + item.getGoods_name());
                helper.setText(R.id.tv_price, "￥" + item.getGoods_price());
                helper.setText(R.id.tv_time, "" + item.getAdd_time());
                helper.setText(R.id.tv_total, "合计：￥" + item.getTotal_amount());
                helper.setImageByUrl(R.id.img_commodity,item.getOriginal_img());

                helper.setOnClickListener(R.id.bt_seeDetails, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), ReservationDetailsActivity.class);
                        // The details screen gets the order id under "reservationId", the payment
                        // screen below gets it under "orderId".
                        intent.putExtra("reservationId", item.getOrder_id());
                        startActivity(intent);
                    }
                });
                helper.setOnClickListener(R.id.bt_goPay, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), ZhifuActivity.class);
                        intent.putExtra("orderId", item.getOrder_id());
                        startActivity(intent);
                    }
                });
                helper.setOnClickListener(R.id.bt_deleteOrder, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks the server to delete this order for the current user; nothing on
                        // screen changes until the answer comes back.
                        NetWorkServer.initRetrofit();
                        Map<String, Object> map = new HashMap<>();
                        map.put("user_id", UserInfo.getUserId(getContext()));
                        map.put("order_id", item.getOrder_id());
                        NetWorkServer.netWork.deleteOrder(map).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // Retrofit leaves the body null for an error status, so that case
                                // is wrapped in an HttpException and handled like a failed call.
                                if (response.body() == null) {
                                    onFailure(call, new HttpException(response));
                                    return;
                                }
                                // Only status 1 counts as success. The row is removed locally only
                                // in that case, so a refused delete leaves the list as it was. The
                                // item itself is removed, wherever earlier deletes or a refresh
                                // have moved it.
                                if (JsonUtils.getStatus(response) == 1) {
                                    Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                                    resultBeen.remove(item);
                                    // Called on the adapter itself, since this code runs inside
                                    // the anonymous CommonAdapter.
                                    notifyDataSetChanged();
                                } else {
                                    Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // A failed delete is only logged; the row stays in the list.
                                NetworkErrorLog.printLog(getContext(), t);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // LazyLoadFragment calls this each time the view is made and shown. It fetches page 1,
        // which replaces the rows kept from before (a later page would be added to them again).
        p = 1;
        netWorkGetReservation();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after super has built the view, filling listReservation and
        // smartRefreshLayout from it.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets both view fields to null, which is why the list callbacks test getView
        // before using them.
        ButterKnife.unbind(this);
    }


    /**
     * 连接网络
     */
    private void netWorkGetReservation() {
        // Requests page p of orders for this user, filtered by code. The dialog is dismissed on
        // both success and failure, and so is the refresh or load-more indicator.
        mProgressDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", UserInfo.getUserId(MyAPP.getContext()));
        map.put("p", p);
        // Arguments take priority, so a fragment the system re-made still sends its category; with
        // neither set, 0 is sent.
        map.put("type", getArguments() != null ? getArguments().getInt("code") : code);
        NetWorkServer.netWork.getReservationList(map).enqueue(new Callback<MyReservationListBean>() {
            @Override
            public void onResponse(Call<MyReservationListBean> call, Response<MyReservationListBean> response) {
                // An error status leaves the body null; handing it to onFailure dismisses the
                // dialog and logs it there.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                mProgressDialog.dismiss();
                // The view may have been destroyed (fields unbound) while the request was out.
                if (getView() == null) {
                    return;
                }
                // Status 1 means the page arrived; any other status shows the server's message
                // instead.
                if (response.body() != null && response.body().getStatus() == 1) {
                    if (p == 1) {
                        // Closes the pull-down indicator after 200 ms; page 1 also clears the old
                        // rows before the new ones are added, while later pages keep them.
                        smartRefreshLayout.finishRefresh(200);
                        resultBeen.clear();
                    } else {
                        smartRefreshLayout.finishLoadMore(200);
                    }
                    // An empty or missing result marks the end: for example a pull-up from page 2
                    // asks for page 3, gets no rows, and only the footer is added.
                    if (response.body().getResult() != null && response.body().getResult().size() > 0) {
                        resultBeen.addAll(response.body().getResult());
                    } else {
                        // Removing first keeps the footer from being added twice when several
                        // empty pages arrive in a row.
                        listReservation.removeFooterView(footView);
                        listReservation.addFooterView(footView);
                    }
                    adapter.notifyDataSetChanged();
                } else if (response.body() != null) {
                    Toast.makeText(getContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    // p takes the value pageNotArrived returns, given the layout and the page that
                    // did not arrive; the next pull-up adds one to that value.
                    p = RefreshUtils.pageNotArrived(smartRefreshLayout, p);
                }
            }

            @Override
            public void onFailure(Call<MyReservationListBean> call, Throwable t) {
                mProgressDialog.dismiss();
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
                // onFailure may run after the view is destroyed, when smartRefreshLayout is null,
                // so p is only adjusted while the view exists.
                if (getView() != null) {
                    p = RefreshUtils.pageNotArrived(smartRefreshLayout, p);
                }
            }
        });
    }

    /**
     * Serves as both the pull-up and the pull-down listener; each call changes p first, then sends
     * the request that reads it.
     */
    private class MySmartRefresh implements OnRefreshLoadMoreListener, OnRefreshListener {

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // Next page: from p = 1, a pull-up sets p to 2 and requests page 2, which is appended.
            p = p + 1;
            netWorkGetReservation();
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            p = 1;
            netWorkGetReservation();
        }
    }

}
