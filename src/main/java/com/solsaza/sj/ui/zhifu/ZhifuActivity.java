/*
 * Lets the user pick a payment method for one order and then hands the payment to Alipay or
 * WeChat. onCreate reads the order id from the launching intent, saves it to preferences, builds
 * the list adapter and requests the available methods. That request's callback fills mDatas, the
 * per-row checked flags in sparseArray and the total. Tapping a row or its radio button records
 * the chosen method's code. The pay button sends that code to the server and then either runs
 * Alipay's PayTask on a background thread or sends a WeChat PayReq; the Alipay result returns
 * through mHandler, which opens ZhifuOkActivity on success.
 */
package com.solsaza.sj.ui.zhifu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.shoppingcart.PaymentListBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.utils.CommonAdapter;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.TitleUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.utils.ViewHolder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 支付方式
 */
public class ZhifuActivity extends AppCompatActivity {

    @Bind(R.id.list_zhifu)
    ListView listZhifu;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_goPay)
    TextView tvGoPay;

    /**
     * Built once in initAdapter and refreshed with notifyDataSetChanged whenever mDatas or the
     * checked flags change.
     */
    private CommonAdapter adapter;
    /**
     * Taken from the intent extra "orderId" and sent with both the payment-list request and the
     * pay request.
     */
    private int orderId;
    /**
     * Payment method code of the selected row; it stays null until the first row or radio tap,
     * which is how onViewClicked tells that nothing has been chosen.
     */
    private String code;
    /**
     * The seven WeChat fields below are filled only from a weixin pay response with status 1 and
     * are copied one to one into the PayReq; they keep the values of the latest such response.
     */
    private String packageX;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String partnerid;
    private String paySign;
    private String appid;

    /**
     * Replaced by a newly created and registered instance on every WeChat payment.
     */
    private IWXAPI msgApi;
    private PaymentListBean.ResultBean.OrderBean orderBean;
    /**
     * Payment methods in list order: row position i in the ListView is index i here and key i in
     * sparseArray.
     */
    private List<PaymentListBean.ResultBean.PaymentBean> mDatas = new ArrayList<>();
    /**
     * Checked flag per row position; each position from 0 to mDatas.size()-1 gets a flag when the
     * list loads, and after any selection at most one flag is true.
     */
    private SparseArray<Boolean> sparseArray = new SparseArray<>();

    @Override
    protected void onResume() {
        super.onResume();
        TitleUtils titleUtils = new TitleUtils(this);
        titleUtils.setFinish().setTitle("支付方式");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifu);
        // Runs after setContentView so the whole inflated view tree exists to be adapted.
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        // Binding must happen before initAdapter, which calls setAdapter on listZhifu.
        ButterKnife.bind(this);

        //初始化Retrofit
        NetWorkServer.initRetrofit();

        //获取上一个Activity传来的ordId;
        orderId = (int) getIntent().getExtras().get("orderId");
        // The order id is written under "orderId" in the "user_info" preferences with commit(),
        // which writes synchronously, so it is stored before the payment list is requested.
        SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("orderId", orderId);
        editor.commit();
        Log.d("orderId", "订单ID: " + orderId);
        // The adapter must exist before the request starts, because the response callback calls
        // adapter.notifyDataSetChanged().
        initAdapter();
        netWorkGetPayment();
    }

    //写床的LIstView适配器
    private void initAdapter() {
        // Each row shows the method's icon, name and description, plus a radio button whose
        // checked state comes from sparseArray rather than from the view, so recycled rows show
        // the right state.
        adapter = new CommonAdapter<PaymentListBean.ResultBean.PaymentBean>(this, mDatas, R.layout.listview_zhifu) {

            @Override
            public void convert(ViewHolder helper, PaymentListBean.ResultBean.PaymentBean item) {

                //获取这个条目的position
                final int position = helper.getPosition();

                helper.setImageByUrl(R.id.img_icon, item.getIcon());
                helper.setText(R.id.tv_ZhifuName, item.getName());
                helper.setText(R.id.tv_ZhifuDesc, item.getDesc());

                final RadioButton radioButton = helper.getView(R.id.radio);
                // Reads the flag for this row; the load callback sets a flag for every position
                // before the first refresh, so each drawn row has an entry.
                radioButton.setChecked(sparseArray.get(position));
                //RadioButton点击事件
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing every flag before setting one keeps the selection single: with
                        // three methods, tapping row 1 leaves {0:false, 1:true, 2:false}.
                        for (int i = 0; i < mDatas.size(); i++) {
                            sparseArray.put(i, false);
                        }
                        sparseArray.put(position, true);
                        // Redraws every row so the radio button checked before now shows
                        // unchecked.
                        notifyDataSetChanged();
                        code = mDatas.get(position).getCode();
                        Log.d("code", "RadioButton支付方式码: " + code);
                    }
                });
            }
        };

        listZhifu.setAdapter(adapter);
        // Tapping anywhere on a row does the same as tapping its radio button, with the click
        // position i used as the index into mDatas and sparseArray.
        listZhifu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                for (int j = 0; j < mDatas.size(); j++) {
                    sparseArray.put(j, false);
                }
                sparseArray.put(i, true);
                adapter.notifyDataSetChanged();
                code = mDatas.get(i).getCode();
                Log.d("code", "item支付方式码: " + code);
            }
        });
    }

    //去支付按钮的点击事件
    @OnClick(R.id.tv_goPay)
    public void onViewClicked() {
        if (code == null || code.isEmpty()) {
            ToastUtil.showToast(this, "请选择支付方式");
        } else {
            // Asks the server to create a payment for this user, order and method; the reply's
            // shape depends on the method, which is why code is checked again below to decide how
            // to read it.
            NetWorkServer.netWork.getPay(UserInfo.getUserId(this), orderId, code)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            LogUtils.showLargeLog("支付方式：" + code, 3900, "codePay");
                            // s starts empty, so if reading the body fails for any reason, a
                            // missing body included, the JSON parse below throws JSONException,
                            // which is caught and no payment starts.
                            String s = "";

                            try {
                                s = response.body().string();
                                LogUtils.showLargeLog("支付：" + s, 3900, "goPay");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //支付宝
                            if (code.equals("alipayMobile")) {
                                try {
                                    JSONObject obj = new JSONObject(s);
                                    // Only status 1 starts a payment; any other status does
                                    // nothing further.
                                    if (obj.getInt("status") == 1) {
                                        // For Alipay, pay_code is a single string that is passed
                                        // unchanged to PayTask.
                                        final String pay_code = obj.getJSONObject("result").getString("pay_code");
                                        Runnable payRunnable = new Runnable() {

                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(ZhifuActivity.this);
                                                // payV2 blocks until the Alipay flow ends, so it
                                                // runs on payThread; the result map goes back to the
                                                // UI thread through mHandler, tagged with
                                                // SDK_PAY_FLAG.
                                                Map<String, String> result = alipay.payV2(pay_code, true);

                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                mHandler.sendMessage(msg);
                                            }
                                        };

                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            //微信支付
                            if (code.equals("weixin")) {
                                try {
                                    LogUtils.showLargeLog("支付微信：" + s, 3900, "xing");
                                    JSONObject object = new JSONObject(s);
                                    if (object.getInt("status") == 1) {
                                        // For WeChat, pay_code is a JSON object whose seven string
                                        // values map onto PayReq fields; a missing key throws
                                        // JSONException and no request is sent.
                                        JSONObject pay_code = object.getJSONObject("result").getJSONObject("pay_code");

                                        appid = pay_code.getString("appid");
                                        noncestr = pay_code.getString("noncestr");
                                        packageX = pay_code.getString("package");
                                        partnerid = pay_code.getString("partnerid");
                                        prepayid = pay_code.getString("prepayid");
                                        timestamp = pay_code.getString("timestamp");
                                        paySign = pay_code.getString("paySign");

                                        LogUtils.showLargeLog("微信的参数 : " +
                                                "  appid : " + appid + " , noncestr : " + noncestr + " , packageX : " + packageX + " , partnerid : " + partnerid + " , prepayid : "
                                                + prepayid + " , timestamp : " + timestamp + " , paySign : " + paySign, 3900, "xing");

                                        // A new API instance is created and registered for every
                                        // WeChat payment, and sendReq then hands the request to
                                        // WeChat.
                                        msgApi = WXAPIFactory.createWXAPI(ZhifuActivity.this, null);
                                        msgApi.registerApp("YOUR_WECHAT_APP_ID");

                                        PayReq request = new PayReq();
                                        request.appId = appid;
                                        request.partnerId = partnerid;
                                        request.prepayId = prepayid;
                                        request.packageValue = packageX;
                                        request.nonceStr = noncestr;
                                        request.timeStamp = timestamp;
                                        request.sign = paySign;
                                        msgApi.sendReq(request);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // A failed pay request is only logged; the selection stays as it was,
                            // so the button can be pressed again.
                            NetworkErrorLog.printLog(MyAPP.getContext(), t);
                        }
                    });
        }
    }

    /**
     * Marks Alipay results in mHandler; it only needs to differ from the other what values this
     * handler receives.
     */
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * Created during field initialisation, so the handler is tied to the thread that constructs
     * the activity, and handleMessage runs there, where the activity is started and the toasts are
     * shown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case SDK_PAY_FLAG:
                    // msg.obj is the map returned by payV2; PayResult is read for the raw result
                    // text and the status code.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    Log.i("Pay", "Pay:" + resultInfo);
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the app moves to ZhifuOkActivity; finish() is not called, so
                        // this screen stays in the back stack.
                        Intent intent = new Intent(ZhifuActivity.this, ZhifuOkActivity.class);
                        startActivity(intent);
                    } else {
                        // "8000"代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showToast(ZhifuActivity.this, "支付结果确认中");
                        } else {
                            // 其他值就是失败
                            ToastUtil.showToast(ZhifuActivity.this, "支付失败");
                        }
                    }
                    break;
            }
        }
    };

    //网络请求获取支付的接口
    private void netWorkGetPayment() {
        // Requests the payment methods for this order; Retrofit runs the callback on the main
        // thread, so it updates views directly.
        NetWorkServer.netWork.getPayment(orderId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A null body, as Retrofit gives for a non-success response, is passed to
                        // onFailure wrapped in HttpException and is logged like a network error.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        String s = "";
                        // If reading fails, s stays empty and the Gson result is checked for null
                        // below.
                        try {
                            s = response.body().string();
                            LogUtils.showLargeLog("支付方式：" + s, 3900, "paymentListBean");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        final Gson g = new Gson();
                        PaymentListBean paymentListBean = g.fromJson(s, PaymentListBean.class);
                        // An empty or unreadable body parses to null.
                        if (paymentListBean == null) {
                            onFailure(call, new IOException("empty payment list"));
                            return;
                        }
                        // Status 1 means the order and payment lists can be used; any other status
                        // shows the server's msg instead.
                        if (paymentListBean.getStatus() == 1) {
                            orderBean = paymentListBean.getResult().getOrder();
                            // addAll appends to the list the adapter was constructed with, so the
                            // notifyDataSetChanged below shows the new rows.
                            mDatas.addAll(paymentListBean.getResult().getPayment());
                            // Every row gets an explicit false flag before it is first drawn,
                            // because convert reads this flag for each radio button.
                            for (int i = 0; i < mDatas.size(); i++) {
                                sparseArray.put(i, false);
                            }
                            // The amount is shown as received with a yuan sign in front; an
                            // order_amount of 99.00 becomes ￥99.00.
                            tvTotal.setText("￥" + paymentListBean.getResult().getOrder().getOrder_amount());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(MyAPP.getContext(), paymentListBean.getMsg());
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        NetworkErrorLog.printLog(MyAPP.getContext(), t);
                    }
                });
    }
}
