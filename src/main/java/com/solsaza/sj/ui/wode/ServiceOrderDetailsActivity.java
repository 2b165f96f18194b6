/*
 * Shows one repair service order's details and leads the user either to pay for it or to comment
 * on it. onCreate inflates and binds the layout, reads the service id from the intent and starts
 * an asynchronous request. When the reply carries status 1, its result is stored in resultBean and
 * setData fills the text views and configures the button. The button handler reads the same
 * resultBean to choose between the payment screen and the comment screen, so it does nothing until
 * a successful reply has arrived.
 */
package com.solsaza.sj.ui.wode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.wode.MyServiceDetailsBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.ui.zhifu.ZhifuActivity;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.TitleUtils;
import com.solsaza.sj.utils.UserInfo;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ServiceOrderDetailsActivity extends AppCompatActivity {

    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_dingdanhao)
    TextView tvDingdanhao;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_payment)
    TextView tvPayment;
    @Bind(R.id.tv_serviceTime)
    TextView tvServiceTime;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.bt_goComment)
    TextView btGoComment;
    @Bind(R.id.wei_xiu_status)
    TextView weiXiuStatus;
    @Bind(R.id.tv_other)
    TextView tvOther;
    private int serviceId;
    private MyServiceDetailsBean.ResultBean resultBean;
    String xinghao;
    String color;
    String etWeixiuName;
    String etWeixiuPhone;
    String etWeixiuAddress;
    String tvWeiXiuTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order_details);
        // Runs after setContentView, so the decor view passed in already contains the inflated
        // layout.
        ScreenAdapterTools.getInstance().loadView(((ViewGroup) getWindow().getDecorView()));
        // Binding must follow setContentView, since the views are looked up in the content that
        // was just set.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A missing extra yields 0, and that 0 is still sent to the server as the id.
        serviceId = intent.getIntExtra("serviceId", 0);
        netWork();
    }

    private void setData() {
        weiXiuStatus.setText(resultBean.getOrder_info().getOrder_status_desc());
        tvType.setText("机型：" + resultBean.getOrder_info().getJixing() + "("+ resultBean.getOrder_info().getYanse()+ ")");
        tvPrice.setText("￥" + resultBean.getOrder_info().getOrder_amount());
        tvContent.setText(resultBean.getOrder_info().getData_name());
        tvName.setText("姓名：" + resultBean.getOrder_info().getConsignee());
        tvTel.setText("电话：" + resultBean.getOrder_info().getMobile());
        tvAddress.setText("地址：" + resultBean.getOrder_info().getAddress());
        tvDingdanhao.setText("订单编号：" + resultBean.getOrder_info().getOrder_sn());
        tvTime.setText("下单时间：" + resultBean.getOrder_info().getAdd_time());
        tvPayment.setText("支付方式：" + resultBean.getOrder_info().getPay_name());
        tvServiceTime.setText("维修时间：" + resultBean.getOrder_info().getYuyue_time());
        tvOther.setText("其他要求：" + resultBean.getOrder_info().getUser_note());
        tvTotal.setText("实付款：" + resultBean.getOrder_info().getTotal_amount());
        // && binds tighter than ||, so this reads as (paid and rated) or order_status 3. For
        // example, pay_status 0 with order_status 3 hides the button, even though the label below
        // is still set to the pay text.
        if (resultBean.getOrder_info().getPay_status() == 1 && resultBean.getOrder_info().getIs_pingjia() == 1 || resultBean.getOrder_info().getOrder_status() == 3){
            //如果已评价或者商家关闭了订单，则可以将评价按钮隐藏
            btGoComment.setVisibility(View.GONE);
        }
        // pay_status 0 labels the button for payment and any other value labels it for commenting,
        // matching the branch onViewClicked takes on the same field.
        if (resultBean.getOrder_info().getPay_status() == 0){
            btGoComment.setText("去支付");
        }else {
            btGoComment.setText("去评价");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the title bar is set up again whenever the activity returns to
        // the foreground.
        TitleUtils titleUtils = new TitleUtils(this);
        titleUtils.setFinish().setTitle("维修订单详情");
    }

    @OnClick(R.id.bt_goComment)
    public void onViewClicked() {
        // Nothing to pay or rate until the order has loaded.
        if (resultBean == null) {
            return;
        }
        // The pay screen receives the order id under "orderId", while the comment screen receives
        // the same order id under the key "serviceId".
        if (resultBean.getOrder_info().getPay_status() == 0 ){
            Intent intent = new Intent(ServiceOrderDetailsActivity.this, ZhifuActivity.class);
            intent.putExtra("orderId",resultBean.getOrder_info().getOrder_id());
            startActivity(intent);
        }else {
            Intent intent = new Intent(ServiceOrderDetailsActivity.this, ServiceCommentActivity.class);
            intent.putExtra("serviceId", resultBean.getOrder_info().getOrder_id());
            startActivity(intent);
        }
    }

    private void netWork(){
        NetWorkServer.initRetrofit();
        // The user id comes from stored user info and serviceId comes from the intent; enqueue
        // sends the request asynchronously and reports back through exactly one of the two
        // callbacks below.
        NetWorkServer.netWork.getServiceDetail(UserInfo.getUserId(MyAPP.getContext()),serviceId)
                .enqueue(new Callback<MyServiceDetailsBean>() {
                    @Override
                    public void onResponse(Call<MyServiceDetailsBean> call, Response<MyServiceDetailsBean> response) {
                        // A reply with no body, such as one with a non-2xx status, is wrapped in
                        // an HttpException and passed to onFailure, so it is logged the same way
                        // as a transport error.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        // Any other status leaves resultBean null and the views as inflated, so a
                        // button click returns early.
                        if (response.body().getStatus() == 1 ) {
                            resultBean = response.body().getResult();
                            setData();
                        }
                    }

                    @Override
                    public void onFailure(Call<MyServiceDetailsBean> call, Throwable t) {
                        // Failures are only logged; the screen keeps its layout defaults and the
                        // request is not retried.
                        NetworkErrorLog.printLog(MyAPP.getContext(), t);
                    }
                });
    }
}
