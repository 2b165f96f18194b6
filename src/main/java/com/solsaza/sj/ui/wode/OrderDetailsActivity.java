/*
 * Shows one order's goods, delivery address, payment details and totals, and offers a pay button.
 * onCreate reads orderId and order_status from the launching intent, sets up the goods adapter
 * over listBeen and requests the order. The reply stores orderInfoBean, fills listBeen, decides
 * whether the pay button shows and then calls setData to write every text view. The pay button
 * opens ZhifuActivity with the same orderId.
 */
package com.solsaza.sj.ui.wode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.wode.MyOrderDetailsBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.ui.zhifu.ZhifuActivity;
import com.solsaza.sj.utils.CommonAdapter;
import com.solsaza.sj.utils.MyListView;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.TitleUtils;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.utils.ViewHolder;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class OrderDetailsActivity extends AppCompatActivity {

    @Bind(R.id.list_order)
    MyListView listOrder;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.rl_dizhi)
    RelativeLayout rlDizhi;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.bt_goPay)
    TextView btGoPay;
    @Bind(R.id.tv_ordernum)
    TextView tvOrdernum;
    @Bind(R.id.tv_ordertime)
    TextView tvOrdertime;
    @Bind(R.id.tv_ZhifuFangshi)
    TextView tvZhifuFangshi;
    @Bind(R.id.tv_peisongfangshi)
    TextView tvPeisongfangshi;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_integral)
    TextView tvIntegral;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.tv_yunfei)
    TextView tvYunfei;
    private CommonAdapter adapter;
    
    /**
     * Goods rows of the order; the adapter reads this list directly, and the reply fills it once.
     */
    private List<MyOrderDetailsBean.ResultBean.OrderInfoBean.GoodsListBean> listBeen = new ArrayList<>();

    /**
     * Both default to 0 when the intent lacks the extra, and orderId 0 is still sent to the
     * server.
     */
    private int orderId;
    private int order_status;
    /**
     * Null until a status 1 reply arrives, so setData must not run before that.
     */
    private MyOrderDetailsBean.ResultBean.OrderInfoBean orderInfoBean;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        ButterKnife.bind(this);
        orderId = getIntent().getIntExtra("orderId", 0);
        order_status = getIntent().getIntExtra("order_status", 0);
        // The adapter must exist before netWork, because the reply's setData notifies it.
        initAdapter();
        netWork();
    }

    private void initAdapter() {
        listOrder.setAdapter(adapter = new CommonAdapter<MyOrderDetailsBean.ResultBean.OrderInfoBean.GoodsListBean>(
                this, listBeen, R.layout.listview_orderchildinfo) {
            @Override
            public void convert(ViewHolder helper, MyOrderDetailsBean.ResultBean.OrderInfoBean.GoodsListBean item) {
                helper.setImageByUrl(R.id.img_commodity, item.getOriginal_img());
                helper.setText(R.id.tv_content, item.getGoods_name());
                helper.setText(R.id.tv_model, item.getSpec_key_name());
                // The price gets a ￥ prefix and the count an x prefix, so goods_num 2 shows as x2.
                helper.setText(R.id.tv_price, "￥"+item.getGoods_price());
                helper.setText(R.id.tv_num, "x"+item.getGoods_num());
            }
        });
    }

    private void setData() {
        // The goods are already in listBeen when this runs, so this notify shows them together
        // with the texts below.
        adapter.notifyDataSetChanged();
        tvName.setText(orderInfoBean.getConsignee());
        tvTel.setText(orderInfoBean.getMobile());
        tvAddress.setText(orderInfoBean.getAddress());
        tvOrdernum.setText("订单编号："+orderInfoBean.getOrder_sn());
        tvOrdertime.setText("下单时间："+orderInfoBean.getAdd_time());
        tvZhifuFangshi.setText("支付方式："+orderInfoBean.getPay_name());
        tvPeisongfangshi.setText("配送方式："+orderInfoBean.getShipping_name());
        tvPrice.setText("￥" + orderInfoBean.getGoods_price());
        // Points money and the coupon are shown as deductions and shipping as an addition, while
        // the total comes straight from order_amount without being recomputed from these.
        tvIntegral.setText("-￥" + orderInfoBean.getIntegral_money());
        tvCoupon.setText("-￥" + orderInfoBean.getCoupon_price());
        tvYunfei.setText("+￥" + orderInfoBean.getShipping_price());
        tvTotal.setText("合计：" + orderInfoBean.getOrder_amount());
    }

    @Override
    protected void onResume() {
        super.onResume();
        TitleUtils titleUtils = new TitleUtils(this);
        titleUtils.setFinish().setTitle("订单详情");
    }

    @OnClick(R.id.bt_goPay)
    public void onViewClicked() {
        // ZhifuActivity gets only orderId; the order_status read in onCreate is not passed along.
        Intent intent=new Intent(this,ZhifuActivity.class);
        intent.putExtra("orderId",orderId);
        startActivity(intent);
    }

    private void netWork() {
        // Retrofit is set up here, before NetWorkServer.netWork is used.
        NetWorkServer.initRetrofit();
        NetWorkServer.netWork.getMyOrderDetails(orderId, UserInfo.getUserId(MyAPP.getContext()))
                .enqueue(new Callback<MyOrderDetailsBean>() {
                    @Override
                    public void onResponse(Call<MyOrderDetailsBean> call, Response<MyOrderDetailsBean> response) {
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        if (response.body().getStatus() == 1) {
                            orderInfoBean = response.body().getResult().getOrder_info();
                            // addAll appends, and netWork runs once from onCreate, so listBeen
                            // holds only this order's goods.
                            listBeen.addAll(response.body().getResult().getOrder_info().getGoods_list());
                            int pay_status = response.body().getResult().getOrder_info().getPay_status();
                            // pay_status 0 shows the button and any other value hides it.
                            // order_status 3 then hides it regardless, so pay_status 0 with
                            // order_status 3 leaves it gone.
                            if (pay_status ==0) {
                                btGoPay.setVisibility(View.VISIBLE);
                            } else {
                                btGoPay.setVisibility(View.GONE);
                            }
                            if(order_status == 3) {
                                btGoPay.setVisibility(View.GONE);
                            }
                            setData();
                        } else {
                            // On any other status the screen keeps its layout texts, and only the
                            // server message is shown.
                            Toast.makeText(OrderDetailsActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<MyOrderDetailsBean> call, Throwable t) {
                        // Failures, including null bodies routed here from onResponse, are only
                        // logged, and the views stay unfilled.
                        NetworkErrorLog.printLog(MyAPP.getContext(), t);
                    }
                });
    }
}
