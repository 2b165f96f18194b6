/*
 * Lets the user add a new delivery address or edit an existing one. onCreate fetches the region
 * tree into provinceList; when the intent carries a nonzero "code", it also loads that address to
 * fill the fields and the three region ids. Tapping the region row turns provinceList into three
 * option lists for a three-level picker, and the chosen entry sets the ids. The save button checks
 * the ids and text fields, sends either an add or an update request, and closes the screen when
 * the reply's status is 1. A press outside the focused text field hides the keyboard.
 */
package com.solsaza.sj.ui.wode;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.CityBean;
import com.solsaza.sj.bean.wode.MyAddressInfoBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.TitleUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AddAddressActivity extends AppCompatActivity {
    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.edit_tel)
    EditText editTel;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    @Bind(R.id.edit_address)
    EditText editAddress;
    @Bind(R.id.bt_baocun)
    Button btBaocun;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    /**
     * These are parallel picker levels: options2Items.get(p) holds province p's cities and
     * options3Items.get(p).get(c) holds city c's districts. One index triple from the picker
     * therefore addresses all three lists together.
     */
    private List<CityBean.ResultBean> options1Items = new ArrayList<>();
    private List<ArrayList<CityBean.ResultBean.ItemBeanX>> options2Items = new ArrayList<>();
    private List<ArrayList<ArrayList<CityBean.ResultBean.ItemBeanX.ItemBean>>> options3Items = new ArrayList<>();
    /**
     * These region ids are sent with every save. A value of 0 means nothing is chosen and blocks
     * the save button. The ids come either from the picker or from the loaded address.
     */
    private int provinceId, cityId, districtId;
    /**
     * Id of the address being edited, read from the intent extra "code"; 0 selects add mode.
     */
    private int addressId;
    /**
     * The province tree from netWorkGetCtiy; initJsonData reads it. Empty until the reply.
     */
    private List<CityBean.ResultBean> provinceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        ButterKnife.bind(this);
        // Both requests below go through NetWorkServer.netWork, so this setup call comes before
        // them.
        NetWorkServer.initRetrofit();
        // The region request is asynchronous. Until its reply arrives provinceList is empty, so a
        // picker opened earlier has no entries.
        netWorkGetCtiy();
        addressId = getIntent().getIntExtra("code", 0);
        if (addressId != 0) {
            netWorkGetAddress();
            TitleUtils titleUtils = new TitleUtils(this);
            titleUtils.setFinish().setTitle("修改收货地址");
        } else {
            TitleUtils titleUtils = new TitleUtils(this);
            titleUtils.setFinish().setTitle("添加收货地址");
        }
    }

    @OnClick({R.id.rl_address, R.id.bt_baocun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_address:
                initJsonData();
                ShowPickerView();
                break;
            case R.id.bt_baocun:
                // All three ids must be nonzero. A city whose district slot is the null
                // placeholder leaves districtId at 0, so that choice is refused here.
                if (provinceId == 0 || cityId == 0 || districtId == 0) {
                    ToastUtil.showToast(MyAPP.getContext(), "请选择地区");
                } else {
                    // Only the exact empty string is rejected, so whitespace-only text passes. The
                    // phone number is trimmed only when it is put into the request.
                    if (editName.getText().toString().equals("")) {
                        ToastUtil.showToast(MyAPP.getContext(), "请输入收货人姓名");
                    } else if (editTel.getText().toString().equals("")) {
                        ToastUtil.showToast(MyAPP.getContext(), "请输入手机号");
                    } else if (editAddress.getText().toString().equals("")) {
                        ToastUtil.showToast(MyAPP.getContext(), "请输入详细地址");
                    } else {
                        // The same form serves both modes, and addressId decides between update
                        // and insert.
                        if (addressId != 0) {
                            netWorkUpdataAddress();
                        } else {
                            netWorkSave();
                        }
                    }
                }
                break;
        }
    }

    private void netWorkGetCtiy() {
        Call<CityBean> cityBeanCall = NetWorkServer.netWork.getAllRegion();
        cityBeanCall.enqueue(new Callback<CityBean>() {
            @Override
            public void onResponse(Call<CityBean> call, Response<CityBean> response) {
                // A null body, as with an HTTP error status, goes to onFailure so it is logged the
                // same way as a transport error.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                provinceList = response.body().getResult();
            }

            @Override
            public void onFailure(Call<CityBean> call, Throwable t) {
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
            }
        });
    }

    /**
     * Builds a new picker on each tap from the current option lists. A selection writes the three
     * labels joined by "---" into tvAddress and stores the three ids.
     */
    private void ShowPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                // A city without districts holds one null placeholder: no district, id 0 and no name.
                CityBean.ResultBean.ItemBeanX.ItemBean district = options3Items.get(options1).get(options2).get(options3);
                // For example, province "A" and city "B" with the null district give "A---B---"
                // and set districtId to 0.
                String tx = options1Items.get(options1).getPickerViewText()
                        + "---" + options2Items.get(options1).get(options2).getName()
                        + "---" + (district == null ? "" : district.getName());
                tvAddress.setText(tx);
                provinceId = options1Items.get(options1).getId();
                cityId = options2Items.get(options1).get(options2).getId();
                districtId = district == null ? 0 : district.getId();
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Turns the nested province, city and district tree into the three parallel picker lists,
     * adding one city list and one district list per province.
     */
    private void initJsonData() {//解析数据
        // This assigns the reference, so options1Items and provinceList are the same list.
        options1Items = provinceList;//省
        for (int i = 0; i < provinceList.size(); i++) {//遍历省份
            //该省的城市列表（第二级）
            ArrayList<CityBean.ResultBean.ItemBeanX> CityList = new ArrayList<>();
            //该省的所有地区列表
            ArrayList<ArrayList<CityBean.ResultBean.ItemBeanX.ItemBean>> Province_AreaList = new ArrayList<>();
            // Worked case: a province with two cities, where the first has three districts and the
            // second has none, adds [c0, c1] to options2Items and [[d0, d1, d2], [null]] to
            // options3Items.
            for (int c = 0; c < provinceList.get(i).getItem().size(); c++) {//遍历城市列表
                CityList.add(provinceList.get(i).getItem().get(c));//添加城市
                ArrayList<CityBean.ResultBean.ItemBeanX.ItemBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //无地区数据时添加 null 占位，保持三级选项长度一致
                if (provinceList.get(i).getItem().get(c).getItem() == null
                        || provinceList.get(i).getItem().get(c).getItem().size() == 0) {
                    City_AreaList.add(null);
                } else {
                    for (int d = 0; d < provinceList.get(i).getItem().get(c).getItem().size(); d++) {//该城市对应地区所有数据
                        City_AreaList.add(provinceList.get(i).getItem().get(c).getItem().get(d));
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该城市所有地区数据
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Posts the form as a map to addAddress and reads the raw JSON reply by hand. The server's msg
     * is shown whatever the status, and the screen closes only when status is 1.
     */
    private void netWorkSave() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", UserInfo.getUserId(MyAPP.getContext()));
        map.put("consignee", editName.getText().toString());
        map.put("mobile", editTel.getText().toString().trim());
        map.put("province", provinceId);
        map.put("city", cityId);
        map.put("district", districtId);
        map.put("address", editAddress.getText().toString());
        Call<ResponseBody> saveAddressBeanCall = NetWorkServer.netWork.addAddress(map);
        saveAddressBeanCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    ToastUtil.showToast(MyAPP.getContext(), msg);
                    if (status == 1) {
                        finish();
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
     * Fills the form from the stored address. The region label here is the three names joined
     * without separators, unlike the picker's "---" form. The ids set here let the user save
     * without opening the picker again.
     */
    private void netWorkGetAddress() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", UserInfo.getUserId(MyAPP.getContext()));
        map.put("id", addressId);
        Call<MyAddressInfoBean> addressInfoBeanCall = NetWorkServer.netWork.getAddressInfo(map);
        addressInfoBeanCall.enqueue(new Callback<MyAddressInfoBean>() {
            @Override
            public void onResponse(Call<MyAddressInfoBean> call, Response<MyAddressInfoBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                editName.setText(response.body().getResult().getAddress().getConsignee());
                editTel.setText(response.body().getResult().getAddress().getMobile());
                tvAddress.setText(response.body().getResult().getAddress().getProvince()
                        + response.body().getResult().getAddress().getCity()
                        + response.body().getResult().getAddress().getDistrict());
                editAddress.setText(response.body().getResult().getAddress().getAddress());
                provinceId = response.body().getResult().getAddress().getProvince_id();
                cityId = response.body().getResult().getAddress().getCity_id();
                districtId = response.body().getResult().getAddress().getDistrict_id();
            }

            @Override
            public void onFailure(Call<MyAddressInfoBean> call, Throwable t) {
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
            }
        });
    }

    /**
     * Sends the update through the same getAddressInfo endpoint used to fill the form, adding
     * act=save and the edited fields. On status 1 the screen closes, and the server message is
     * shown either way with a prefix.
     */
    private void netWorkUpdataAddress() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", UserInfo.getUserId(MyAPP.getContext()));
        map.put("id", addressId);
        map.put("act", "save");
        map.put("consignee", editName.getText().toString());
        map.put("mobile", editTel.getText().toString().trim());
        map.put("province", provinceId);
        map.put("city", cityId);
        map.put("district", districtId);
        map.put("address", editAddress.getText().toString());
        Call<MyAddressInfoBean> addressInfoBeanCall = NetWorkServer.netWork.getAddressInfo(map);
        addressInfoBeanCall.enqueue(new Callback<MyAddressInfoBean>() {
            @Override
            public void onResponse(Call<MyAddressInfoBean> call, Response<MyAddressInfoBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getStatus() == 1) {
                    finish();
                }
                ToastUtil.showToast(MyAPP.getContext(), "修改 : " + response.body().getMsg());
            }

            @Override
            public void onFailure(Call<MyAddressInfoBean> call, Throwable t) {
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
            }
        });
    }

    /**
     * Returns whether the keyboard was actually hidden. It returns false when the input service is
     * unavailable or nothing was showing.
     */
    public static Boolean hideInputMethod(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * Returns true only when v is an EditText and the press falls outside its window bounds. A
     * null or non-EditText focus returns false. Example: a field at left 100, top 200, sized 300
     * by 50, gives false for a press at (150, 220) and true for one at (50, 220).
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a press exactly on an edge counts as outside and
            // hides the keyboard.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, so the moves and the release of a gesture pass
        // through unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // A false result, meaning the keyboard was already closed, lets the event
                // continue. So only the first outside press after typing is swallowed.
                if (hideInputMethod(this, v)) {
                    return true; //隐藏键盘时，其他控件不响应点击事件
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
