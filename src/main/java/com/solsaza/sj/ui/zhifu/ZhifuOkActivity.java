/*
 * Shows the result of a finished payment. On creation it requests the order's details for the
 * stored user and order ids and fills in the order number, amount and payment time. Its button
 * opens OrderDetailsActivity for the same order id.
 */
package com.solsaza.sj.ui.zhifu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsaza.sj.R;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.ui.wode.OrderDetailsActivity;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.UserInfo;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 支付成功的Activity
 */
public class ZhifuOkActivity extends AppCompatActivity {

    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.tv_orderOk_number)
    TextView tvOrderOkNumber;
    @Bind(R.id.tv_orderOk_money)
    TextView tvOrderOkMoney;
    @Bind(R.id.tv_orderOk_time)
    TextView tvOrderOkTime;
    @Bind(R.id.tv_look_order)
    TextView tvLookOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifu_ok);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        ButterKnife.bind(this);

        //初始化Retrofit
        NetWorkServer.initRetrofit();

        // Both ids come from UserInfo, not from the intent; Retrofit runs the callback on the main
        // thread, so it writes the bound text views directly, which needs the bind call above to
        // have run first.
        NetWorkServer.netWork.getOrderOk(UserInfo.getUserId(this), UserInfo.getOrderId(this))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Any exception here is caught and printed, including a null body, a
                        // missing key or a non-numeric pay_time; views set before the failure keep
                        // their new text and the rest keep their layout text.
                        try {
                            String s = response.body().string();
                            LogUtils.showLargeLog("支付成功:" +  s, 3900, "orderOk");
                            JSONObject object = new JSONObject(s);
                            JSONObject result = object.getJSONObject("result");
                            String order_sn = result.getString("order_sn");
                            tvOrderOkNumber.setText(order_sn);
                            String order_amount = result.getString("order_amount");
                            tvOrderOkMoney.setText(order_amount);

                            // pay_time is taken as milliseconds since the epoch, the unit
                            // java.util.Date expects, and formatted as year-month-day hour:minute
                            // in the fixed GMT+8 zone whatever the device's own zone.
                            long pay_time = result.getLong("pay_time");
                            Date dt = new Date(pay_time);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                            tvOrderOkTime.setText(new StringBuilder().append(sdf.format(dt)).toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });

    }

    @OnClick(R.id.tv_look_order)
    public void onViewClicked() {
        //查看订单按钮
        Intent intent = new Intent(this, OrderDetailsActivity.class);
        // The id is passed under the extra key "orderId" and is the same value used for the
        // request in onCreate.
        intent.putExtra("orderId", UserInfo.getOrderId(this));
        startActivity(intent);
    }
}
