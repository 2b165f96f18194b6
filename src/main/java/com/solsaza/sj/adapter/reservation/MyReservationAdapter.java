/*
 * Shows a user's reservation orders as list rows, each with order number, status, goods image,
 * price, time and total, plus buttons for details, payment and deletion. getView reuses row views
 * through a ViewHolder kept in the view's tag. It sets each button's visibility from the entry's
 * pay and order status, and wires the buttons on every call. Details and pay open another screen
 * with the order id. Delete posts user_id and order_id through NetWorkServer.netWork; on a status
 * of 1 it removes the entry from the same list the adapter reads and redraws.
 */
package com.solsaza.sj.adapter.reservation;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.wode.MyReservationListBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.ui.wode.ReservationDetailsActivity;
import com.solsaza.sj.ui.zhifu.ZhifuActivity;
import com.solsaza.sj.utils.JsonUtils;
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

/*
 * 我的预约
 */
public class MyReservationAdapter extends BaseAdapter {
    private int code;
    private Context context;
    /**
     * The caller's list is read directly with no copy, so count and rows follow any change the
     * caller makes, as well as removals after a delete.
     */
    private List<MyReservationListBean.ResultBean> resultBeen;

    public MyReservationAdapter(Context context, List<MyReservationListBean.ResultBean> resultBeen, int code) {
        this.context = context;
        this.resultBeen = resultBeen;
        this.code = code;
    }

    @Override
    public int getCount() {
        return resultBeen.size();
    }

    /**
     * Hands back the position itself as a boxed Integer, not the ResultBean at that position.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to recycle; a recycled view already
        // carries its holder in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.listview_reservation, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Log.i("xing", "我的预约：" + "Pay_status: "+resultBeen.get(i).getPay_status()+" ,Order_status(): "+resultBeen.get(i).getOrder_status());
        // Both branches set visibility because a recycled row may still show the previous entry's
        // buttons.
        if (resultBeen.get(i).getPay_status() == 1) {
            viewHolder.btGoPay.setVisibility(View.GONE);
        } else {
            viewHolder.btGoPay.setVisibility(View.VISIBLE);
        }
        // Runs after the pay check so it overrides it: with pay_status 0 and order_status 3, the
        // pay button is first made visible, then hidden here, and only delete shows.
        if (resultBeen.get(i).getOrder_status() == 3) {
            viewHolder.btDeleteOrder.setVisibility(View.VISIBLE);
            viewHolder.btGoPay.setVisibility(View.GONE);
        } else {
            viewHolder.btDeleteOrder.setVisibility(View.GONE);
        }
        viewHolder.tvDingdanhao.setText("订单号：" + resultBeen.get(i).getOrder_sn());
        viewHolder.tvStatus.setText("" + resultBeen.get(i).getOrder_status_desc());
        viewHolder.tvContent.setText("" + resultBeen.get(i).getGoods_name());
        viewHolder.tvPrice.setText("￥" + resultBeen.get(i).getGoods_price());
        viewHolder.tvTime.setText("" + resultBeen.get(i).getAdd_time());
        viewHolder.tvTotal.setText("合计：￥" + resultBeen.get(i).getTotal_amount());
        Glide.with(context).load(resultBeen.get(i).getOriginal_img()).into(viewHolder.imgCommodity);
        // Listeners are replaced on each getView, so a recycled row's buttons always act on its
        // current position i.
        viewHolder.btSeeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ReservationDetailsActivity.class);
                // The entry is read when the button is tapped, not when the row was drawn.
                intent.putExtra("reservationId", resultBeen.get(i).getOrder_id());
                context.startActivity(intent);
            }
        });
        viewHolder.btGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ZhifuActivity.class);
                intent.putExtra("orderId", resultBeen.get(i).getOrder_id());
                context.startActivity(intent);
            }
        });
        viewHolder.btDeleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before NetWorkServer.netWork is read below.
                NetWorkServer.initRetrofit();
                // The tapped entry itself: by the reply, other deletes may have moved it.
                final MyReservationListBean.ResultBean bean = resultBeen.get(i);
                Map<String, Object> map = new HashMap<>();
                map.put("user_id", UserInfo.getUserId(context));
                map.put("order_id", bean.getOrder_id());
                NetWorkServer.netWork.deleteOrder(map).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A reply with no body, as with an HTTP error status, is passed on to
                        // onFailure as an HttpException wrapping the response.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        // Only status 1 counts as success; any other value keeps the entry and
                        // shows the failure toast.
                        if (JsonUtils.getStatus(response) == 1) {
                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                            // Removes the entry from the shared list and redraws; every row after
                            // it moves up by one position.
                            resultBeen.remove(bean);
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures and empty replies end here with the error logged and
                        // the list unchanged.
                        NetworkErrorLog.printLog(context, t);
                    }
                });
            }
        });
        return view;
    }

    /**
     * Its fields are filled by the generated MyReservationAdapter$ViewHolder$$ViewBinder when
     * ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.tv_dingdanhao)
        TextView tvDingdanhao;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.img_commodity)
        ImageView imgCommodity;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_total)
        TextView tvTotal;
        @Bind(R.id.bt_seeDetails)
        TextView btSeeDetails;
        @Bind(R.id.bt_goPay)
        TextView btGoPay;
        @Bind(R.id.bt_deleteOrder)
        TextView btDeleteOrder;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
