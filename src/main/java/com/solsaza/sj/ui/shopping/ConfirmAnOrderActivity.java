/*
 * Shows an order confirmation screen for a cart order passed in through the Intent and lets the
 * user change the address, apply points, pick a coupon and choose shipping. It then submits the
 * order and opens ZhifuActivity with the returned order ID. onCreate reads the order bean, starts
 * the points and coupon requests, and fills the item list, address and price labels. Each popup
 * choice is written into the shared map and sent by netWorkJiFenPrice, whose response refreshes
 * the discount rows and total. netWorkSubmitOrder later sends the same map with act set to
 * submit_order.
 */
package com.solsaza.sj.ui.shopping;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import bakerj.backgrounddarkpopupwindow.BackgroundDarkPopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.adapter.sureorder.CouponAdapter;
import com.solsaza.sj.bean.ZiQuBean;
import com.solsaza.sj.bean.shoppingcart.PlaceTheOrderBean;
import com.solsaza.sj.bean.you_hui_quan.QuanBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.ui.wode.AddressListActivity;
import com.solsaza.sj.ui.zhifu.ZhifuActivity;
import com.solsaza.sj.utils.CommonAdapter;
import com.solsaza.sj.utils.CustomPopWin;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.MyListView;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.TitleUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.utils.ViewHolder;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmAnOrderActivity extends AppCompatActivity {

    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.title_back)
    LinearLayout titleBack;
    private CommonAdapter adapter;

    //收货人地址的省、市、区ID（快递费用计算）
    private int provinceId;
    private int cityId;
    private int districtId;
    private int addressId;  //默认收货地址ID
    private int dian_id;    //自提点ID
    /**
     * Order read from the "bean" entry of the Intent's "bundle" extra; setData reads the address
     * and totals from it, so it must be set before setData runs.
     */
    private PlaceTheOrderBean orderBean;
    private CouponAdapter couponAdapter;

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    @Bind(R.id.tv_integral)
    TextView tvIntegral;
    @Bind(R.id.tv_keyong_integral)
    TextView tvKeyongIntegral;
    @Bind(R.id.tv_select_integral)
    TextView tvSelectIntegral;
    @Bind(R.id.rl_integral)
    RelativeLayout rlIntegral;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.tv_keyong_coupon)
    TextView tvKeyongCoupon;
    @Bind(R.id.tv_select_coupon)
    TextView tvSelectCoupon;
    @Bind(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @Bind(R.id.list_order)
    MyListView listOrder;
    @Bind(R.id.rl_ship)
    RelativeLayout rlShip;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_goPay)
    TextView tvGoPay;
    @Bind(R.id.tv_price_jiFen)
    TextView tvPriceJiFen;      //积分
    @Bind(R.id.rl_jiFen)
    RelativeLayout rlJiFen;
    @Bind(R.id.tv_price_quan)
    TextView tvPriceQuan;       //优惠券
    @Bind(R.id.rl_quan)
    RelativeLayout rlQuan;
    @Bind(R.id.tv_price_kuaiDi)
    TextView tvPriceKuaiDi;     //快递费用

    /**
     * Cart lines shown in listOrder, filled from orderBean in onCreate before the adapter is
     * created.
     */
    private List<PlaceTheOrderBean.ResultBeanX.CartListBean> mDatas = new ArrayList<>();
    private View popView;
    ZiQuBean ziQuBean;
    EditText et_jiFen;
    private BackgroundDarkPopupWindow doorPopup;
    TextView tv_kuaiDiFei;
    Spinner spinner_ziQu;
    RadioButton rb_ziqu;
    RadioButton rb_kuaiDi;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @Bind(R.id.buzhidao)
    View buzhidao;
    /**
     * Most recent popup opened by showPopupWindow; the points and coupon confirm buttons dismiss
     * whichever popup this field holds at tap time.
     */
    private CustomPopWin popWin;
    /**
     * Shared by all three popups; each popup reassigns it to its own confirm button before setting
     * a listener.
     */
    private TextView btn_cancel;
    /**
     * Value of "result" in the points response; entered points above it are refused. It stays 0
     * until that response arrives.
     */
    int KeYongJiFen;
    List<QuanBean.ResultBean> quanList = new ArrayList<>();
    /**
     * Request parameters shared by the price requests and the final submit. Entries are only ever
     * added or overwritten, never removed, so a choice made earlier (points, coupon, shipping) is
     * still sent with every later request.
     */
    Map map = new HashMap();
    /**
     * ID of the coupon tapped in the coupon list; -1 means none has been tapped, and the coupon
     * confirm only sends a request when it is above -1.
     */
    int quanId = -1;
    /**
     * Shipping choice: -1 none, 0 the option that also sends dian_id, 1 courier. The shipping
     * popup's radio buttons set it, the pay button checks it, and a successful submit resets it to
     * -1.
     */
    int kuaiDi_id = -1;
    /**
     * Whole points response; the points row reads its status and result when tapped, and it stays
     * null until the response arrives.
     */
    JSONObject objJiFen;

    @Override
    protected void onResume() {
        super.onResume();
        // The title is re-applied each time the activity resumes, not only at creation.
        final TitleUtils titleUtils = new TitleUtils(this);
        titleUtils.setFinish().setTitle("确认订单");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_an_order);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        // Binding must follow setContentView, since every bound view is looked up in the layout
        // just set; the later steps in onCreate use these fields.
        ButterKnife.bind(this);
        NetWorkServer.initRetrofit();
        // Assumes the Intent carries extras; only the nested "bundle" entry is null-checked.
        Bundle bundle = getIntent().getExtras().getBundle("bundle");
        if (bundle != null) {
            orderBean = (PlaceTheOrderBean) bundle.getSerializable("bean");
            if (orderBean != null) {
                orderBean.getResult().getCartList();
                mDatas.addAll(orderBean.getResult().getCartList());
                // addressId starts as the order's address and is replaced by onActivityResult when
                // another address is picked; it is sent as address_id in every request.
                addressId = orderBean.getResult().getAddress().getAddress_id();
            } else {
                ToastUtil.showToast(this, "null");
            }
        }
        // Both requests run asynchronously. Their responses fill objJiFen, KeYongJiFen and
        // quanList, which the points and coupon rows read when tapped, so a tap before a response
        // sees the initial null, 0 or empty values.
        netWorkJiFen();
        netWorkQuan();
        initAdapter();
        initData();
        setData();
    }

    private void initAdapter() {
        // Each row shows the image, name, spec, price and count; for example, a price of 99.0 and
        // a count of 2 show as "￥99.0" and "X2".
        adapter = new CommonAdapter<PlaceTheOrderBean.ResultBeanX.CartListBean>(MyAPP.getContext(), mDatas, R.layout.listview_orderchildinfo) {
            @Override
            public void convert(ViewHolder helper, PlaceTheOrderBean.ResultBeanX.CartListBean item) {
                helper.setImageByUrl(R.id.img_commodity, item.getOriginal_img());
                helper.setText(R.id.tv_content, item.getGoods_name());
                helper.setText(R.id.tv_model, item.getSpec_key_name());
                helper.setText(R.id.tv_price, "￥" + item.getGoods_price());
                helper.setText(R.id.tv_num, "X" + item.getGoods_num());
            }
        };
    }

    private void initData() {
        // initAdapter has to run first, otherwise this attaches a null adapter.
        listOrder.setAdapter(adapter);
    }

    /**
     * Copies the address and totals from orderBean into the labels and stores the province, city
     * and district IDs that netWorkMenDian sends. The displayed total is only the starting value;
     * netWorkJiFenPrice later overwrites tvTotal with payables.
     */
    private void setData() {
        tvName.setText(orderBean.getResult().getAddress().getConsignee());
        tvTel.setText(orderBean.getResult().getAddress().getMobile());
        tvAddress.setText("地址：" + orderBean.getResult().getAddress().getProvince() + " " +
                orderBean.getResult().getAddress().getCity() + " " +
                orderBean.getResult().getAddress().getDistrict() + " " +
                orderBean.getResult().getAddress().getAddress());
        tvPrice.setText("￥" + orderBean.getResult().getTotal_price().getResult().getGoods_price());        //商品总价
        tvTotal.setText("￥" + orderBean.getResult().getTotal_price().getResult().getTotal_amount());       //应付总价
        //收货人地址的省、市、区ID（快递费用计算）
        provinceId = orderBean.getResult().getAddress().getProvince_id();
        cityId = orderBean.getResult().getAddress().getCity_id();
        districtId = orderBean.getResult().getAddress().getDistrict_id();

        Log.d("应付总价", "应付总价: " + orderBean.getResult().getTotal_price().getResult().getTotal_amount());

    }

    @OnClick({R.id.rl_address, R.id.rl_integral, R.id.rl_coupon, R.id.rl_ship, R.id.tv_goPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The picked address comes back through onActivityResult, which checks only the result
            // code, not request code 291.
            case R.id.rl_address:
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("code", 1);
                startActivityForResult(intent, 291);
                break;
            case R.id.rl_integral:
                try {
                    // objJiFen is null until netWorkJiFen's response arrives; the exception from
                    // reading it is then caught below, so an early tap opens nothing.
                    if (objJiFen.getInt("status") == 1) {
                        popView = LayoutInflater.from(this).inflate(R.layout.popup_order_integral, null);
                        showPopupWindow(popView);

                        TextView tv_keyong_integral = popView.findViewById(R.id.tv_keyong_integral);
                        et_jiFen = popView.findViewById(R.id.et_jiFen);

                        // Shows the raw "result" string from the points response, the same value
                        // that was parsed into KeYongJiFen.
                        tv_keyong_integral.setText("可用积分" + objJiFen.getString("result"));

                        btn_cancel = popView.findViewById(R.id.btn_cancel);
                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The confirm checks, in order, for empty input, more than
                                // KeYongJiFen, then non-negative. With 500 available, entering 200
                                // shows "-￥200" and requests a price with pay_points 200. Entering
                                // 600 only shows a toast and keeps the popup open.
                                if (et_jiFen.getText().toString().trim() == null || et_jiFen.getText().toString().trim().isEmpty()) {
                                    ToastUtil.showToast(ConfirmAnOrderActivity.this, "请输入可用积分");
                                    return;
                                }
                                else if (Integer.valueOf(et_jiFen.getText().toString().trim()).intValue() > KeYongJiFen) {
                                    ToastUtil.showToast(ConfirmAnOrderActivity.this, "超过可用积分了");
                                } else if (Integer.valueOf(et_jiFen.getText().toString().trim()).intValue() >= 0) {
                                    // netWorkSubmitOrder later reads this text back and drops its
                                    // first two characters ("-￥") to recover the points, so the
                                    // prefix must stay two characters long.
                                    tvSelectIntegral.setText("-￥" + et_jiFen.getText().toString());
                                    netWorkJiFenPrice(1);
                                    popWin.dismiss();

                                } else {
                                    ToastUtil.showToast(ConfirmAnOrderActivity.this, "请输入可用积分");
                                }
                            }
                        });
                    } else if (objJiFen.getInt("status") == -1) {
                        ToastUtil.showToast(this, "此商品不可用积分");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_coupon:
                popView = LayoutInflater.from(this).inflate(R.layout.popup_order_coupon, null);
                showPopupWindow(popView);

                btn_cancel = popView.findViewById(R.id.btn_cancel);
                ListView list_coupon = popView.findViewById(R.id.list_coupon);
                // A fresh adapter is built on each open from the current quanList, which
                // netWorkQuan replaces once its response arrives.
                couponAdapter = new CouponAdapter(this, quanList);
                list_coupon.setAdapter(couponAdapter);


                //获取优惠券ID值quanId
                list_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // quanId keeps its value after the popup closes, so reopening and
                        // confirming without tapping reuses the earlier coupon.
                        quanId = quanList.get(position).getId();
                        couponAdapter.setSelectID(position);
                        couponAdapter.notifyDataSetChanged();
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (quanId > -1) {
                            // netWorkJiFenPrice(2) already puts coupon_id before sending, so the
                            // put after it repeats the same value. Closing without a selection
                            // sends nothing but still dismisses.
                            netWorkJiFenPrice(2);
                            map.put("coupon_id", quanId);
                        }

                        popWin.dismiss();
                    }
                });
                break;
            case R.id.rl_ship:
                View kuaiDi = LayoutInflater.from(this).inflate(R.layout.popup_order_ship, null);
                doorPopup = new BackgroundDarkPopupWindow(kuaiDi,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // setKuaiDi must run before netWorkMenDian's response, because the response fills
                // tv_kuaiDiFei and spinner_ziQu, which setKuaiDi looks up from this popup's view.
                setKuaiDi(kuaiDi);
                netWorkMenDian();
                doorPopup.setFocusable(true);
                doorPopup.setOutsideTouchable(true);
                // PopupWindow needs a background drawable before outside taps can dismiss it on
                // older Android versions; an empty BitmapDrawable supplies one.
                doorPopup.setBackgroundDrawable(new BitmapDrawable());
                doorPopup.setDarkStyle(-1);
                doorPopup.setDarkColor(Color.parseColor("#a0000000"));
                doorPopup.resetDarkPosition();
                // Both the darkened area and the popup are placed relative to buzhidao, and the
                // popup opens below it.
                doorPopup.darkAbove(buzhidao);
                doorPopup.showAsDropDown(buzhidao);
                break;
            case R.id.tv_goPay:

                // kuaiDi_id is above -1 only after a shipping radio button has been tapped;
                // otherwise a toast is shown and nothing is sent.
                if (kuaiDi_id > -1) {
                    netWorkSubmitOrder();
                } else {
                    ToastUtil.showToast(MyAPP.getContext(), "请选择运送方式");
                }

                break;
        }
    }

    /**
     * Looks up the shipping popup's views into fields and wires them: the spinner sets dian_id,
     * each radio button sets kuaiDi_id and the shown fee, and confirm sends the choice through
     * netWorkJiFenPrice(3). The fields are replaced on each open, so netWorkMenDian updates only
     * the latest popup's views.
     */
    public void setKuaiDi(View kuaiDi) {
        spinner_ziQu = kuaiDi.findViewById(R.id.spinner_ziQu);
        rb_ziqu = kuaiDi.findViewById(R.id.rb_ziqu);
        rb_kuaiDi = kuaiDi.findViewById(R.id.rb_kuaiDi);
        tv_kuaiDiFei = kuaiDi.findViewById(R.id.tv_kuaiDiFei);
        btn_cancel = kuaiDi.findViewById(R.id.btn_cancel);

        spinner_ziQu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Indexes ziQuList, which netWorkMenDian replaces when it sets the spinner's
                // adapter, so positions match the list the spinner shows.
                dian_id = ziQuList.get(position).getId();  //自提点ID
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        rb_ziqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two radio buttons clear each other by hand here rather than through a group.
                rb_kuaiDi.setChecked(false);

                kuaiDi_id = 0;
                map.put("shipping_type", kuaiDi_id);
                // dian_id is put as it is at tap time; a later spinner change is still sent,
                // because netWorkJiFenPrice(3) puts dian_id again for kuaiDi_id 0.
                map.put("dian_id", dian_id);
                tvPriceKuaiDi.setText("+￥0.0");
            }
        });
        rb_kuaiDi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_ziqu.setChecked(false);

                kuaiDi_id = 1;
                map.put("shipping_type", kuaiDi_id);
                // ziQuBean is set by the get_mendian response. Courier shows that response's
                // shipping_price, or no fee while that response is missing.
                tvPriceKuaiDi.setText(ziQuBean == null ? "" : "+￥" + ziQuBean.getShipping_price());
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm is refused until a radio button has set kuaiDi_id; a valid choice
                // triggers a price update and closes the popup.
                if (kuaiDi_id > -1) {
                    map.put("shipping_type", kuaiDi_id);
                    netWorkJiFenPrice(3);
                    doorPopup.dismiss();
                } else {
                    ToastUtil.showToast(MyAPP.getContext(), "请选择运送方式");
                }
            }
        });
    }

    /**
     * Backs the spinner in the shipping popup; it starts empty and is replaced, not appended to,
     * on each get_mendian response with status 1.
     */
    List<ZiQuBean.ResultBean> ziQuList = new ArrayList<>();

    private void netWorkMenDian() {
        // Uses the province, city and district IDs from setData or onActivityResult, so picking
        // another address changes the next request.
        NetWorkServer.netWork.get_mendian(provinceId, cityId, districtId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    LogUtils.showLargeLog("自取点:" + s, 3900, "ziqu");
                    Gson g = new Gson();
                    // ziQuBean is stored before its status is checked, so the courier radio button
                    // can show its shipping_price even when the status is not 1. Failures and
                    // parse errors leave the fee label and spinner untouched.
                    ziQuBean = g.fromJson(s, ZiQuBean.class);
                    if (ziQuBean.getStatus() == 1) {
                        tv_kuaiDiFei.setText("快递费" + ziQuBean.getShipping_price() + "元");

                        ziQuList = ziQuBean.getResult();
                        // 创建Adapter
                        ZiQu_Adapter adapter = new ZiQu_Adapter(ConfirmAnOrderActivity.this, ziQuList);
                        spinner_ziQu.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 123 is handled, whatever the request code; other results keep the
        // current address. Region IDs default to 0 when an extra is missing.
        if (resultCode == 123) {
            String name = data.getStringExtra("Name");
            String tel = data.getStringExtra("Tel");

            addressId = data.getIntExtra("Address_id", 0);
            provinceId = data.getIntExtra("Province_id", 0);
            cityId = data.getIntExtra("City_id", 0);
            districtId = data.getIntExtra("District_id", 0);

            String address = data.getStringExtra("Address");
            String province = data.getStringExtra("Province");
            String city = data.getStringExtra("City");
            String district = data.getStringExtra("District");
            tvName.setText(name);
            tvTel.setText("" + tel);
            // Unlike setData, this joins the address parts without spaces.
            tvAddress.setText("地址：" + province + city + district + address);

            Log.i("xing", "地址id : " + addressId + "," + provinceId + "," + cityId + "," + districtId);
            Log.i("xing", "地址: " + address + "," + province + "," + city + "," + district);
        }

    }

    /**
     * 弹出框
     */
    private void showPopupWindow(View popView) {
        // A one-element array lets the dismiss listener reassign the captured local, which an
        // anonymous class cannot do with a plain local variable.
        final WindowManager.LayoutParams[] params = new WindowManager.LayoutParams[1];
        popWin = new CustomPopWin(popView);
        popWin.showAtLocation(popView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        params[0] = getWindow().getAttributes();
        // Dims the activity window to 0.7 alpha while the popup shows; the dismiss listener
        // restores it to 1.
        params[0].alpha = 0.7f;
        getWindow().setAttributes(params[0]);
        popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params[0] = getWindow().getAttributes();
                params[0].alpha = 1f;
                getWindow().setAttributes(params[0]);
            }
        });
    }

    private void netWorkJiFen() {
        NetWorkServer.netWork.getJiFen(UserInfo.getUserId(this)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    LogUtils.showLargeLog("积分：" + s, 3900, "jifen");
                    objJiFen = new JSONObject(s);
                    // objJiFen is already kept if "result" is not an int, so the points row can
                    // still read its status; KeYongJiFen then keeps its previous value.
                    KeYongJiFen = objJiFen.getInt("result");
                    tvKeyongIntegral.setText("可用积分" + String.valueOf(KeYongJiFen));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void netWorkQuan() {
        NetWorkServer.netWork.getQuan(UserInfo.getUserId(this)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    LogUtils.showLargeLog("优惠券：" + s, 3900, "quan");
                    Gson gson = new Gson();
                    QuanBean quanBean = gson.fromJson(s, QuanBean.class);
                    if (quanBean.getStatus() == 1) {
                        // Replaces the list reference, so a coupon popup opened earlier keeps its
                        // adapter on the old list.
                        quanList = quanBean.getResult();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the accumulated map to submitOrder to get a recalculated price. sta picks which choice
     * to add: 1 adds points from et_jiFen, 2 adds coupon_id, and 3 adds shipping_type plus dian_id
     * for kuaiDi_id 0. Because map is shared, earlier choices go along: after 200 points and then
     * a coupon, the coupon request carries both pay_points 200 and coupon_id.
     */
    private void netWorkJiFenPrice(final int sta) {
        map.put("unique_id", UserInfo.getUniqueId(MyAPP.getContext()));
        map.put("user_id", UserInfo.getUserId(MyAPP.getContext()));
        map.put("address_id", addressId);
        Log.d("canshu0", "user_id: " + UserInfo.getUserId(MyAPP.getContext()) + " address_id:" + addressId);

        if (sta == 1) {
            // et_jiFen is only set when the points popup opens, and sta 1 is only passed from that
            // popup's confirm.
            if (et_jiFen.getText().toString() != null && !et_jiFen.getText().toString().isEmpty()) {
                map.put("pay_points", et_jiFen.getText().toString());

                Log.d("canshu1", "pay_points: " + et_jiFen.getText().toString());
            }

        } else if (sta == 2) {
            if (quanId > -1) {
                map.put("coupon_id", quanId);
                Log.d("canshu2", "coupon_id: " + quanId);
            }
        } else if (sta == 3) {
            if (kuaiDi_id == 0) {
                map.put("shipping_type", kuaiDi_id);
                map.put("dian_id", dian_id);
                Log.d("canshu3", "shipping_type: " + kuaiDi_id + "  dian_id:" + dian_id);
            } else if (kuaiDi_id == 1) {
                map.put("shipping_type", kuaiDi_id);
                Log.d("canshu4", "shipping_type: " + kuaiDi_id);
            }

        }

        NetWorkServer.netWork.submitOrder(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String json = response.body().string();
                            LogUtils.showLargeLog("提交订单：" + json, 3900, "jifenAndQuan");
                            JSONObject jsonObject = new JSONObject(json);
                            int status = jsonObject.getInt("status");
                            String msg = jsonObject.getString("msg");
                            // Status 2 carries the recalculated figures in result.data1; any other
                            // status leaves the labels unchanged.
                            if (status == 2) {
                                JSONObject resultObject = jsonObject.getJSONObject("result");
                                JSONObject data1 = resultObject.getJSONObject("data1");
                                double couponFee = data1.getDouble("couponFee");
                                double pointsFee = data1.getDouble("pointsFee");
                                double payables = data1.getDouble("payables");

                                // A row is shown only for the request that changed it: the coupon
                                // row for sta 2 with a positive fee, and the points row for sta 1
                                // even when its fee is 0. The payable total is updated for every
                                // sta.
                                if (couponFee > 0 && sta == 2) {
                                    rlQuan.setVisibility(View.VISIBLE);
                                    tvPriceQuan.setText("-￥" + couponFee);
                                }
                                if (pointsFee >= 0 && sta == 1) {
                                    rlJiFen.setVisibility(View.VISIBLE);
                                    tvPriceJiFen.setText("-￥" + pointsFee);
                                }
                                tvTotal.setText("￥" + payables);
                                Log.d("che", "积分: " + pointsFee + "  " + "实付金额：" + payables);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        NetworkErrorLog.printLog(MyAPP.getContext(), t);
                    }
                });
    }

    /**
     * Sends the same shared map with act set to submit_order, so the coupon, shipping and dian_id
     * entries put by earlier popups go with it. The points are taken again from tvSelectIntegral.
     */
    private void netWorkSubmitOrder() {
        map.put("unique_id", UserInfo.getUniqueId(MyAPP.getContext()));
        map.put("user_id", UserInfo.getUserId(MyAPP.getContext()));
        map.put("address_id", addressId);
        String pay_points = null;
        if (tvSelectIntegral.getText().toString() != null && !tvSelectIntegral.getText().toString().isEmpty()) {
            // From "-￥200" this yields "200"; if tvSelectIntegral is empty, pay_points keeps
            // whatever value an earlier points request put in map.
            pay_points = tvSelectIntegral.getText().toString().substring(2);
            map.put("pay_points", pay_points);
        }
        map.put("act", "submit_order");

        Log.d("submit_order", "积分:" + pay_points + "   优惠券ID：" + quanId + "   快递ID：" + kuaiDi_id);

        NetWorkServer.netWork.submitOrder(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String json = response.body().string();
                            LogUtils.showLargeLog("提交订单：" + json, 3900, "submitOrder");
                            JSONObject jsonObject = new JSONObject(json);
                            int status = jsonObject.getInt("status");
                            String msg = jsonObject.getString("msg");
                            // On status 1, kuaiDi_id is reset, so another pay tap needs a new
                            // shipping choice, and result.data2.result is parsed as the order ID.
                            // A non-numeric value throws inside the try, and no payment screen
                            // opens.
                            if (status == 1) {
                                kuaiDi_id = -1;
                                JSONObject resultObject = jsonObject.getJSONObject("result");
                                JSONObject data2 = resultObject.getJSONObject("data2");
                                String result = data2.getString("result");

                                Intent intent = new Intent(MyAPP.getContext(), ZhifuActivity.class);
                                intent.putExtra("orderId", Integer.valueOf(result));
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        NetworkErrorLog.printLog(MyAPP.getContext(), t);
                    }
                });
    }

}
