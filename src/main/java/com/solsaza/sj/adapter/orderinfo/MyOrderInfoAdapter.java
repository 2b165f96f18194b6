/*
 * Shows the user's orders as a list. Each row shows the order number, status text, time, total and
 * a nested list of goods built by MyOrderInfoChildAdapter, plus action buttons whose visibility
 * depends on the pay and order status. The details button opens OrderDetailsActivity and the pay
 * button opens ZhifuActivity. The third button sends a cancel or delete request through
 * NetWorkServer.netWork. The list passed in is kept and changed in place: a successful cancel
 * edits the order's bean, a successful delete removes it, and notifyDataSetChanged then rebinds
 * the rows.
 */
package com.solsaza.sj.adapter.orderinfo;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.wode.MyOrderBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.ui.wode.OrderDetailsActivity;
import com.solsaza.sj.ui.zhifu.ZhifuActivity;
import com.solsaza.sj.utils.JsonUtils;
import com.solsaza.sj.utils.MyListView;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MyOrderInfoAdapter extends BaseAdapter {


    private Context context;
    /**
     * Held by reference from the constructor, so a delete here also shrinks the caller's list.
     * Null means zero rows.
     */
    private List<MyOrderBean.ResultBean> resultBeen;
    /**
     * Replaced on every getView call, so it only ever holds the child adapter of the row bound
     * last.
     */
    private MyOrderInfoChildAdapter myOrderInfoChildAdapter;

    public MyOrderInfoAdapter(Context context, List<MyOrderBean.ResultBean> resultBeen) {
        this.context = context;
        this.resultBeen = resultBeen;

    }

    @Override
    public int getCount() {
        return resultBeen != null ? resultBeen.size() : 0;

    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the order bean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Final so the click listeners below can hand this holder to netWorkCancel.
        final ViewHolder viewHolder;
        // A new row inflates listview_orderinfo and keeps its holder in the view's tag. A recycled
        // row reuses that holder, so the view lookups happen once per row view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.listview_orderinfo, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) view.getTag();

        // Read once per bind and captured by the listeners, so a tap acts on the status from the
        // last bind. After a cancel, the rebind captures order_status 3. Example: pay 0 and order
        // 1 show pay and cancel. Once cancelled, the row shows delete only.
        final int order_status = resultBeen.get(i).getOrder_status();
        final int pay_status = resultBeen.get(i).getPay_status();
        // Unpaid and open shows pay + cancel. Paid and open shows neither. Cancelled, paid or not,
        // shows delete only. Anything else, such as another pay_status, shows pay + cancel.
        if (pay_status == 0 && order_status != 3) {//未付款
            viewHolder.btGoPay.setVisibility(View.VISIBLE);
            viewHolder.btDelOrder.setVisibility(View.VISIBLE);
            // Every branch sets both visibilities and the label, because a recycled view still
            // carries the previous row's state.
            viewHolder.btDelOrder.setText("取消订单");
        } else if (pay_status == 1 && order_status != 3) {//已付款 但是未取消
            viewHolder.btGoPay.setVisibility(View.GONE);
            viewHolder.btDelOrder.setVisibility(View.GONE);//TODO 能已付款不能取消？
            viewHolder.btDelOrder.setText("取消订单");
        } else if (order_status == 3) {//取消
            viewHolder.btGoPay.setVisibility(View.GONE);
            viewHolder.btDelOrder.setVisibility(View.VISIBLE);
            viewHolder.btDelOrder.setText("删除订单");
        } else {
            viewHolder.btGoPay.setVisibility(View.VISIBLE);
            viewHolder.btDelOrder.setVisibility(View.VISIBLE);
            viewHolder.btDelOrder.setText("取消订单");
        }
        Log.i("xing", i + ": pay_status : " + pay_status + " ," + "order_status : " + order_status);
        viewHolder.tvDingdanhao.setText("订单号：" + resultBeen.get(i).getOrder_sn());
        viewHolder.tvStatus.setText(resultBeen.get(i).getOrder_status_desc());
        viewHolder.tvTime.setText(resultBeen.get(i).getAdd_time());
        viewHolder.tvTotal.setText("合计：￥" + resultBeen.get(i).getTotal_amount());
        // Each bind gives the nested list a fresh adapter over this order's goods list.
        myOrderInfoChildAdapter = new MyOrderInfoChildAdapter(context, resultBeen.get(i).getGoods_list());
        viewHolder.listOrder.setAdapter(myOrderInfoChildAdapter);
        myOrderInfoChildAdapter.notifyDataSetChanged();

        // Listeners are set again on every bind, so a recycled view acts for the current position
        // i and not for an earlier one.
        viewHolder.btSeeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.putExtra("order_status", order_status);
                // The bean is looked up by position at click time. The id goes to the details
                // screen together with the status captured at bind.
                intent.putExtra("orderId", resultBeen.get(i).getOrder_id());
                context.startActivity(intent);
            }
        });
        viewHolder.btGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "去付款", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, ZhifuActivity.class);
                intent.putExtra("orderId", resultBeen.get(i).getOrder_id());
                context.startActivity(intent);
            }
        });
        viewHolder.btDelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before either request reads NetWorkServer.netWork, and also runs when
                // neither branch below applies.
                NetWorkServer.initRetrofit();
                // This mirrors the visibility rules: unpaid and open cancels, and cancelled
                // deletes. The case the final else shows, such as pay_status 2, sends no request.
                if (pay_status == 0 && order_status != 3) {
                    // The numeric order id becomes a string by concatenation with "".
                    netWorkCancel(resultBeen.get(i).getOrder_id() + "", resultBeen.get(i), viewHolder);
                } else if (order_status == 3) {
                    netWorkDelete(resultBeen.get(i).getOrder_id() + "", resultBeen.get(i));
                }

            }
        });
        return view;
    }

    //取消订单
    private void netWorkCancel(String orderId, final MyOrderBean.ResultBean bean, ViewHolder viewHolder) {
        // bean is the order tapped, so a row removed meanwhile cannot shift it. Only a response
        // status of 1 counts as success. The bean is then marked cancelled (status 3) locally, with
        // no reload, so the rebind switches the row to delete.
        Map<String, Object> map = new HashMap<>();
        // The request map has two entries: the stored user id and the order id.
        map.put("user_id", UserInfo.getUserId(MyAPP.getContext()));
        map.put("order_id", orderId);
        NetWorkServer.netWork.cancelOrder(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for a non-2xx reply. Such a reply goes to onFailure
                // as an HttpException, so it is only logged, with no toast and no change to the
                // row.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // JsonUtils.getStatus reads the status value from the reply. Any value other than
                // 1 shows the failure toast and leaves the bean as it was.
                if (JsonUtils.getStatus(response) == 1) {
                    Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
                    bean.setOrder_status_desc("已取消");
                    bean.setOrder_status(3);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failures are only logged. The row keeps its cancel button, so the user can tap
                // again.
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
            }
        });
    }

    private void netWorkDelete(String orderId, final MyOrderBean.ResultBean bean) {
        // Only a response status of 1 counts as success. The order tapped is then removed (by
        // object, so an earlier removal cannot shift it) and the list refreshed. Any other status
        // leaves the list untouched.
        Map<String, Object> map = new HashMap<>();
        // Same two fields as the cancel request. Only the endpoint differs.
        map.put("user_id", UserInfo.getUserId(MyAPP.getContext()));
        map.put("order_id", orderId);
        NetWorkServer.netWork.deleteOrder(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // As in cancel, a non-2xx reply is only logged through onFailure.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (JsonUtils.getStatus(response) == 1) {
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                    resultBeen.remove(bean);
                    // Later rows move up one position. The rebind gives their listeners the new
                    // positions.
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed delete leaves the order in the list.
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
            }
        });
    }

    /**
     * The fields are package-private so the binder class in this package can assign them directly.
     */
    static class ViewHolder {
        @Bind(R.id.tv_dingdanhao)
        TextView tvDingdanhao;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.list_order)
        MyListView listOrder;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_total)
        TextView tvTotal;
        @Bind(R.id.bt_seeDetails)
        TextView btSeeDetails;
        @Bind(R.id.bt_goPay)
        TextView btGoPay;
        @Bind(R.id.bt_delOrder)
        TextView btDelOrder;

        ViewHolder(View view) {
            // Fills all eight annotated fields from the row view, and fails if any id is missing.
            ButterKnife.bind(this, view);
        }
    }

}
