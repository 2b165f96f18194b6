/*
 * Runs the registration screen. onCreate binds the views and starts an asynchronous download of
 * the province, city and district tree into addressList. Tapping the address field flattens that
 * tree into three nested lists and shows a three-column picker, whose selection writes province,
 * city and district ids into registrationParams. The code button requests a verification code and
 * locks itself for a 60-second countdown. The register button adds phone, password, code, device
 * UUID and an optional referral code to the same map and submits only once an address is chosen.
 * registeredV handles the JSON reply, opening the login screen on status 1.
 */
package com.solsaza.sj.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.CityBean;
import com.solsaza.sj.bean.login.RegisteredBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.presenter.login.RegisteredPresenter;
import com.solsaza.sj.presenter.login.RegisteredPresenterImpl;
import com.solsaza.sj.presenter.login.YanZhengMa_Presenter;
import com.solsaza.sj.presenter.login.YanZhengMa_PresenterImpl;
import com.solsaza.sj.utils.DeviceUuidFactory;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.view.login.RegisteredView;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ZhuCe_Activity extends AppCompatActivity implements RegisteredView {

    @Bind(R.id.et_zhuCe_phone)
    EditText etZhuCePhone;
    @Bind(R.id.tv_huoQuYanZhengMa)
    TextView tvHuoQuYanZhengMa;
    @Bind(R.id.et_yanZhengMa)
    EditText etYanZhengMa;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.btn_zhuCe)
    TextView btnZhuCe;
    @Bind(R.id.et_miMa)
    EditText etMiMa;
    @Bind(R.id.et_tuiJianMa)
    EditText etTuiJianMa;
    @Bind(R.id.tv_check_address)
    TextView tvCheckAddress;
    @Bind(R.id.rl_z)
    RelativeLayout rlZ;
    /**
     * Rebuilt on each address tap in ShowPickerView.
     */
    private OptionsPickerView pvOptions;

    private List<CityBean.ResultBean> options1Items = new ArrayList<>(); //省
    private List<ArrayList<CityBean.ResultBean.ItemBeanX>> options2Items = new ArrayList<>();//市
    private List<ArrayList<ArrayList<CityBean.ResultBean.ItemBeanX.ItemBean>>> options3Items = new ArrayList<>();//县
    /**
     * Ids of the last picker selection; districtId is 0 when the chosen city has no districts.
     */
    private int provinceId;//选中的省的id
    private int cityId;//选中的市的id
    private int districtId;//选中的县的id
    private List<CityBean.ResultBean> addressList = new ArrayList<>();//从网络获取的省市区县的原始数据
    /**
     * Entries are added or overwritten (only "leader" is removed, when its field is empty), so keys
     * set by the picker persist across attempts.
     */
    Map registrationParams = new HashMap();//注册的参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu_ce_);

        // Rescales the views for the screen; it runs after setContentView so the decor view
        // already holds the layout.
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());


        // Binding happens before the region request is started. addressList stays empty until that
        // reply arrives, so an early address tap builds the picker from an empty list.
        ButterKnife.bind(this);
        netWorkGetCtiy();
    }

    @OnClick({R.id.tv_check_address, R.id.tv_huoQuYanZhengMa, R.id.tv_login, R.id.btn_zhuCe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check_address://选择地址
                // Hides the soft keyboard first so it does not cover the picker; getSystemService
                // can return null, hence the check.
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // The picker lists are built from whatever addressList holds at the moment of the
                // tap.
                initJsonData();
                ShowPickerView();
                break;
            case R.id.tv_huoQuYanZhengMa:
                DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(this);
                UUID uuid = deviceUuidFactory.getDeviceUuid();
                String mobile = etZhuCePhone.getText().toString().trim();
                // Empty trimmed input only shows a toast; any other text is sent as the number.
                if (!mobile.equals("") && !mobile.isEmpty()) {
                    YanZhengMa_Presenter yanZhengMaPresenter = new YanZhengMa_PresenterImpl();
                    Map parameters = new HashMap();
                    parameters.put("mobile", mobile);
                    // unique_id carries the UUID object itself, not a string.
                    parameters.put("unique_id", uuid);
                    yanZhengMaPresenter.getYanZhengMaP(parameters);
                    // Counts down 60000 ms in 1000 ms ticks right after the request is issued. The
                    // button stays disabled meanwhile, so another code cannot be requested until
                    // onFinish re-enables it.
                    new CountDownTimer(1 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tvHuoQuYanZhengMa.setTextColor(getResources().getColor(R.color.whiteColor));
                            tvHuoQuYanZhengMa.setBackgroundColor(getResources().getColor(R.color.huiTextColor));
                            tvHuoQuYanZhengMa.setEnabled(false);

                            // Integer division gives whole seconds left; for example, 45300 ms
                            // shows 45秒.
                            tvHuoQuYanZhengMa.setText(millisUntilFinished / 1000 + "秒");


                        }

                        @Override
                        public void onFinish() {
                            tvHuoQuYanZhengMa.setTextColor(getResources().getColor(R.color.whiteColor));
                            // Restores the idle colours and label so the button can be tapped
                            // again.
                            tvHuoQuYanZhengMa.setBackgroundColor(getResources().getColor(R.color.yanZhengMa));
                            tvHuoQuYanZhengMa.setEnabled(true);
                            tvHuoQuYanZhengMa.setText("获取验证码");


                        }
                    }.start();

                } else {
                    ToastUtil.showToast(this, "请输入手机号");

                }

                break;
            case R.id.tv_login:
                // Opens the login screen; this activity is not finished here.
                Intent intent = new Intent(this, Login_Activity.class);
                startActivity(intent);
                break;

            case R.id.btn_zhuCe:
                DeviceUuidFactory factory = new DeviceUuidFactory(this);
                UUID deviceUuid = factory.getDeviceUuid();
                String phone = etZhuCePhone.getText().toString().trim();
                String MM = etMiMa.getText().toString().trim();
                String YZM = etYanZhengMa.getText().toString().trim();
                String TJM = etTuiJianMa.getText().toString().trim();

                RegisteredPresenter registeredPresenter = new RegisteredPresenterImpl(this);
                // Values go into the shared map, so each attempt overwrites the previous attempt's
                // values.
                registrationParams.put("mobile", phone);
                registrationParams.put("password", MM);
                registrationParams.put("code", YZM);
                registrationParams.put("unique_id", deviceUuid);
                // An empty referral code removes leader, so a code typed in an earlier attempt is
                // not resent.
                if (TJM != null && !TJM.isEmpty() && !TJM.equals("")) {
                    registrationParams.put("leader", TJM);
                } else {
                    registrationParams.remove("leader");
                }
                // The three address keys exist only after a picker selection; a district of 0
                // still counts as chosen. Password and code are submitted as typed, even when
                // empty.
                if (registrationParams.get("province") != null && registrationParams.get("city") != null && registrationParams.get("district") != null) {
                    registeredPresenter.registeredP(registrationParams);
                } else {
                    ToastUtil.showToast(this, "请选择地址");
                }

                break;
        }
    }

    /**
     * For each province in addressList, copies its cities into one list and each city's districts
     * into a nested list. This makes the second and third picker columns read as [province][city]
     * and [province][city][district]. A city whose district list is null or empty gets a single
     * null entry, so it still has one slot in the third column. options2Items and options3Items
     * are appended to on each call, while options1Items is reassigned.
     */
    private void initJsonData() {//解析数据

        options1Items = addressList;


        for (int i = 0; i < addressList.size(); i++) {//遍历省份
            ArrayList<CityBean.ResultBean.ItemBeanX> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<CityBean.ResultBean.ItemBeanX.ItemBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int j = 0; j < addressList.get(i).getItem().size(); j++) {//遍历该省份的所有城市
                CityList.add(addressList.get(i).getItem().get(j));
                ArrayList<CityBean.ResultBean.ItemBeanX.ItemBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                if (addressList.get(i).getItem().get(j).getItem() == null || addressList.get(i).getItem().get(j).getItem().size() == 0) {//添加地区数据
                    City_AreaList.add(null);
                } else {
                    for (int k = 0; k < addressList.get(i).getItem().get(j).getItem().size(); k++) {//该城市对应地区所有数据
                        City_AreaList.add(addressList.get(i).getItem().get(j).getItem().get(k));
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }


    }

    private void ShowPickerView() {// 弹出选择器

        // A new picker is built on every call; its listener receives the selected position in each
        // column and reads the nested lists at those positions.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                // A city without districts holds one null entry: no district, id 0 and no name.
                CityBean.ResultBean.ItemBeanX.ItemBean district = options3Items.get(options1).get(options2).get(options3);
                // The label joins the three names with ---; for example, province A and city B
                // with no districts give A---B---.
                String tx = options1Items.get(options1).getPickerViewText()
                        + "---" + options2Items.get(options1).get(options2).getName()
                        + "---" + (district == null ? "" : district.getName());
                tvCheckAddress.setText(tx);
                provinceId = options1Items.get(options1).getId();
                cityId = options2Items.get(options1).get(options2).getId();
                districtId = district == null ? 0 : district.getId();
                // Ints are boxed into the map; these are the keys the register button checks
                // before submitting.
                registrationParams.put("province", provinceId);
                registrationParams.put("city", cityId);
                registrationParams.put("district", districtId);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The three lists must line up by province and city position for the linked columns to
        // show matching entries.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private void netWorkGetCtiy() {
        Call<CityBean> call = NetWorkServer.netWork.getAllRegion();
        call.enqueue(new Callback<CityBean>() {
            @Override
            public void onResponse(Call<CityBean> call, Response<CityBean> response) {
                // A reply without a body is passed to onFailure wrapped in an HttpException, so it
                // is logged like a transport error.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Replaces the list reference. Later picker opens read this list. A reply without
                // result leaves the list as it was.
                if (response.body().getResult() != null) {
                    addressList = response.body().getResult();
                }

            }

            @Override
            public void onFailure(Call<CityBean> call, Throwable t) {
                // Failures are only logged; addressList keeps its previous contents, which are
                // empty if no reply has succeeded.
                NetworkErrorLog.printLog(MyAPP.getContext(), t);

            }
        });
    }

    @Override
    public void registeredV(String json) {
        LogUtils.showLargeLog("registered:" + json, 3900, "registered");
        Gson gson = new Gson();
        RegisteredBean regBean = gson.fromJson(json, RegisteredBean.class);
        // Status 1 means success: the login screen opens and the server's message is shown. Any
        // other status only shows the message and leaves the form as filled.
        if (regBean.getStatus() == 1) {
            Intent intent = new Intent(this, Login_Activity.class);
            startActivity(intent);
            ToastUtil.showToast(this, regBean.getMsg());
        } else {
            ToastUtil.showToast(this, regBean.getMsg());
        }
    }
}
