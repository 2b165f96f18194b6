/*
 * Loads one reservation by the id from the intent and fills the detail views once the server
 * answers; until then resultBean stays null. The request is asynchronous: onCreate starts it, and
 * onResponse either stores the result and calls setData or shows the server's message. Empty
 * bodies are routed to onFailure for logging. The pay button opens ZhifuActivity with the order
 * id, and setData hides that button for some order and pay states.
 */
package com.solsaza.sj.ui.wode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.wode.MyReservationDetailsBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.ui.zhifu.ZhifuActivity;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.TitleUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ReservationDetailsActivity extends AppCompatActivity {

    @Bind(R.id.img_commodity)
    ImageView imgCommodity;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_shangmentime)
    TextView tvShangmentime;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_ordernum)
    TextView tvOrdernum;
    @Bind(R.id.tv_ordertime)
    TextView tvOrdertime;
    @Bind(R.id.tv_shangmentime1)
    TextView tvShangmentime1;
    @Bind(R.id.tv_price1)
    TextView tvPrice1;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.bt_goPay)
    TextView btGoPay;
    /**
     * Read from the intent extra. It is 0 when the caller sent none and is still sent to the
     * server as is.
     */
    private int reservationId;
    /**
     * Null until a response with status 1 arrives; setData and the click handler both read it.
     */
    private MyReservationDetailsBean.ResultBean resultBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_details);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        ButterKnife.bind(this);
        // Called before netWork reads NetWorkServer.netWork.
        NetWorkServer.initRetrofit();
        reservationId=getIntent().getIntExtra("reservationId",0);
        Log.d("预约详情id", "onCreate: "+reservationId);
        netWork();
    }

    private void setData() {
    // Only the setVisibility line belongs to the if. For example, order_status 3 with pay_status 0
    // hides the button, and so does pay_status 1 with any order status. Nothing here makes the
    // button visible again.
    if(resultBean.getOrder_status()==3||resultBean.getPay_status()==1)
        btGoPay.setVisibility(View.GONE);
        Glide.with(this).load(resultBean.getOriginal_img()).into(imgCommodity);
        tvContent.setText(resultBean.getGoods_name());
        // The visit time and the price are each shown twice, once here and again at
        // tvShangmentime1 and tvPrice1.
        tvShangmentime.setText("上门时间："+resultBean.getYuyue_time());
        tvPrice.setText("￥"+resultBean.getGoods_price());
        tvOrdernum.setText("订单编号："+resultBean.getOrder_sn());
        tvOrdertime.setText("下单时间："+resultBean.getAdd_time());
        tvShangmentime1.setText("上门时间："+resultBean.getYuyue_time());
        tvPrice1.setText("￥"+resultBean.getGoods_price());
        tvTotal.setText("实付款：￥"+resultBean.getTotal_amount());
    }

    @Override
    protected void onResume() {
        super.onResume();
        TitleUtils titleUtils=new TitleUtils(this);
        titleUtils.setTitle("预约订单详情").setFinish();
    }

    @OnClick(R.id.bt_goPay)
    public void onViewClicked() {
        // Nothing to pay until the detail has loaded.
        if (resultBean == null) {
            return;
        }
        //前往支付
        Intent intent=new Intent(this, ZhifuActivity.class);
        // The extra carries the order id from the loaded detail, not reservationId.
        intent.putExtra("orderId",resultBean.getOrder_id());
        startActivity(intent);
    }

    private void netWork() {
        NetWorkServer.netWork.getReservationDetail(UserInfo.getUserId(MyAPP.getContext()),reservationId).enqueue(new Callback<MyReservationDetailsBean>() {
            @Override
            public void onResponse(Call<MyReservationDetailsBean> call, Response<MyReservationDetailsBean> response) {
                // A null body, such as comes with a non-success HTTP status, is wrapped in an
                // HttpException and logged through onFailure, just like a transport error.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Status 1 counts as success. Any other status leaves the views unfilled and shows
                // msg as a toast.
                if(response.body().getStatus()==1) {
                    resultBean=response.body().getResult();
                    setData();
                }else{
                    ToastUtil.showToast(MyAPP.getContext(),response.body().getMsg());
                }
            }
            @Override
            public void onFailure(Call<MyReservationDetailsBean> call, Throwable t) {
                NetworkErrorLog.printLog(MyAPP.getContext(),t);
            }
        });
    }
}
