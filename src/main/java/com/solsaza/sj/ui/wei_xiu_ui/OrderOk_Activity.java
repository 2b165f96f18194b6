/*
 * Order-confirmation screen. It reads the phone model, colour, price, contact name, phone,
 * address, visit time and service id from the intent extras and shows them with labels. The
 * view-order button opens ServiceOrderDetailsActivity with serviceId as an int. The back icon and
 * the back key both start MainActivity with "sta" set to 1.
 */
package com.solsaza.sj.ui.wei_xiu_ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsaza.sj.MainActivity;
import com.solsaza.sj.R;
import com.solsaza.sj.ui.wode.ServiceOrderDetailsActivity;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

//提交订单成功的画面
public class OrderOk_Activity extends AppCompatActivity {
    @Bind(R.id.tv_phone_xingHao)
    TextView tvPhoneXingHao;
    @Bind(R.id.tv_weiXiuFei)
    TextView tvWeiXiuFei;
    @Bind(R.id.tv_weixiu_name)
    TextView tvWeixiuName;
    @Bind(R.id.tv_weiXiu_phone)
    TextView tvWeiXiuPhone;
    @Bind(R.id.tv_weixiu_address)
    TextView tvWeixiuAddress;
    @Bind(R.id.tv_weixiu_time)
    TextView tvWeixiuTime;
    @Bind(R.id.tv_look_order)
    TextView tvLookOrder;
    /**
     * Every extra is cast to String. A key holding another type throws ClassCastException, and a
     * missing key leaves null, which is shown as the text "null".
     */
    String xinghao, color, total_price, etWeixiuName, etWeixiuPhone, etWeixiuAddress, tvWeiXiuTime, serviceId;
    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_ok_);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        ButterKnife.bind(this);
        xinghao = (String) this.getIntent().getExtras().get("xinghao");
        color = (String) this.getIntent().getExtras().get("color");
        total_price = (String) this.getIntent().getExtras().get("total_price");
        etWeixiuName = (String) this.getIntent().getExtras().get("etWeixiuName");
        etWeixiuPhone = (String) this.getIntent().getExtras().get("etWeixiuPhone");
        etWeixiuAddress = (String) this.getIntent().getExtras().get("etWeixiuAddress");
        tvWeiXiuTime = (String) this.getIntent().getExtras().get("tvWeixiuTime");
        serviceId = (String) this.getIntent().getExtras().get("serviceId");

        Log.d("chen", "姓名2: " + etWeixiuName + "\t电话2：" + etWeixiuPhone + "\t地址2：" + etWeixiuAddress + "\t上门时间2：" + tvWeiXiuTime);

        // For example, xinghao "A1" and color "black" give "机型:A1(black)".
        tvPhoneXingHao.setText("机型:" + xinghao + "(" + color + ")");
        tvWeiXiuFei.setText("维修费用:" + total_price);
        tvWeixiuName.setText("姓名：" + etWeixiuName);
        tvWeiXiuPhone.setText("电话：" + etWeixiuPhone);
        tvWeixiuAddress.setText("地址：" + etWeixiuAddress);
        tvWeixiuTime.setText("上门时间：" + tvWeiXiuTime);
    }


    @OnClick({R.id.iv_back, R.id.tv_look_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Intent mainIntent = new Intent(OrderOk_Activity.this, MainActivity.class);
                mainIntent.putExtra("sta",1);
                startActivity(mainIntent);
                break;
            case R.id.tv_look_order:
                //查看按钮
                Intent intent = new Intent(OrderOk_Activity.this, ServiceOrderDetailsActivity.class);
                // serviceId must be a decimal string: "42" becomes 42, while null or a non-number
                // throws NumberFormatException.
                intent.putExtra("serviceId", Integer.parseInt(serviceId));
               startActivity(intent);
                break;
        }
    }
    //重写返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 acts only on the first key event, so holding the key does not launch
        // MainActivity again and again. Returning true consumes the key, so the default back
        // handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //判断点击的是否为返回键
            Intent intent = new Intent(OrderOk_Activity.this, MainActivity.class);
            intent.putExtra("sta", 1);
            startActivity(intent);
            return true;
        } else {
            // Any other key gets the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }
}
