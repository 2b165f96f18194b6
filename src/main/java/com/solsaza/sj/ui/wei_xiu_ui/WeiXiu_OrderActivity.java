/*
 * Runs the order-confirmation step of a repair flow. It shows the chosen model and colour, lists
 * the faults already picked for the user with their total price, and collects contact details, a
 * region and a visit time before submitting. onCreate asks the presenter for the pending faults
 * and starts an asynchronous region download that later replaces regionList. The region and time
 * pickers write their picks into the shared map, which the confirm handler checks, completes and
 * submits; getOrderOk then opens the success screen. Pressing back asks the presenter to delete
 * the user's pending faults and closes the screen.
 */
package com.solsaza.sj.ui.wei_xiu_ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.CityBean;
import com.solsaza.sj.bean.wei_xiu.GuZhangOrder_Bean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.presenter.wei_xiu.WeiXiu_Presen;
import com.solsaza.sj.presenter.wei_xiu.WeiXiu_PresenImpl;
import com.solsaza.sj.utils.CommonAdapter;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.MyListView;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.utils.ViewHolder;
import com.solsaza.sj.view.wei_xiu.GuZhangOrder_View;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class WeiXiu_OrderActivity extends AppCompatActivity implements GuZhangOrder_View{

    @Bind(R.id.tv_erShou_title)
    TextView tvErShouTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.weixiu_phone)
    MyListView weixiuPhone;
    @Bind(R.id.et_weixiu_name)
    EditText etWeixiuName;
    @Bind(R.id.et_weixiu_phone)
    EditText etWeixiuPhone;
    @Bind(R.id.tv_weixiu_address)
    TextView tvWeixiuAddress;
    @Bind(R.id.et_weixiu_address)
    EditText etWeixiuAddress;
    @Bind(R.id.tv_weixiu_time)
    TextView tvWeixiuTime;
    @Bind(R.id.et_weixiu_yaoQiu)
    EditText etWeixiuYaoQiu;
    @Bind(R.id.tv_weixiu_sumPrice)
    TextView tvWeixiuSumPrice;
    @Bind(R.id.tv_weiXiuFei)
    TextView tvWeiXiuFei;
    @Bind(R.id.tv_weixiu_ok)
    TextView tvWeixiuOk;
    @Bind(R.id.tv_weixiu_xinghao)
    TextView tvWeixiuXinghao;

    /**
     * Model and colour passed in by the launching screen; shown in the header and forwarded to the
     * success screen.
     */
    private String xinghao;
    private String color;
    private OptionsPickerView pvOptions;
    /**
     * Picker columns indexed in parallel by the picker's positions: options1Items holds provinces,
     * options2Items[i] the cities of province i, and options3Items[i][c] the districts of city c
     * in province i.
     */
    private List<CityBean.ResultBean> options1Items = new ArrayList<>();
    private List<ArrayList<CityBean.ResultBean.ItemBeanX>> options2Items = new ArrayList<>();
    private List<ArrayList<ArrayList<CityBean.ResultBean.ItemBeanX.ItemBean>>> options3Items = new ArrayList<>();
    /**
     * Region tree from the server; it starts empty and is replaced, not filled in place, when the
     * response arrives.
     */
    private List<CityBean.ResultBean> regionList = new ArrayList<>();
    InputMethodManager imm;
    /**
     * Order parameters shared by the pickers and the confirm handler; city, district and
     * yuyue_time only appear once the matching picker has reported a selection, which is what the
     * confirm checks test.
     */
    Map map = new HashMap();
    private int provinceId;
    private int cityId;
    private int districtId;
    private TimePickerView pvTime;
    String TAG = "weixiu";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_xiu__order);
        // Adjusts the inflated layout's sizes for the screen before ButterKnife binds the views.
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar,R.id.tv_erShou_title,"确认订单");
        // getExtras() must be non-null, so the launching intent has to carry extras or this
        // throws; a missing key alone only shows the text null in the header.
        xinghao= (String) getIntent().getExtras().get("xinghao");
        color= (String) getIntent().getExtras().get("color");
        tvWeixiuXinghao.setText("机型:"+xinghao+"("+color+")");
        Log.d("手机故障", "#型号: "+xinghao+"\t#颜色:"+color);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        network();
        // Retrofit has to be set up before netWorkGetCtiy, which reads NetWorkServer.netWork.
        NetWorkServer.initRetrofit();
        netWorkGetCtiy();
        initTimePicker();
        Log.d(TAG, "onCreate: ");
    }
    /**
     * Passes this activity to the presenter as its view and requests the pending fault list for
     * the current user; getGuZhangOrder is the view method that takes that response JSON.
     */
    private void network() {
        WeiXiu_Presen presen = new WeiXiu_PresenImpl(this);
        presen.getGuZhangOrder(UserInfo.getUserId(this));

    }
    private void initData() {
        List<String> data = new ArrayList<>();
        data.add("手机屏幕");
        data.add("手机屏幕");
        data.add("手机屏幕");
        data.add("手机屏幕");
        data.add("手机屏幕");
        data.add("手机屏幕");

    }
    /**
     * The title goes into a separate TextView: the toolbar's own title is blanked and the action
     * bar title hidden, while the up arrow is enabled and arrives as home in
     * onOptionsItemSelected.
     */
    public Toolbar initToolbar(int toolbarResId, int TitleResId, String title) {
        final Toolbar toolbar = findViewById(toolbarResId);
        toolbar.setTitle("");
        TextView tv = findViewById(TitleResId);
        tv.setText(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so the event is always consumed; only home acts, closing
        // the screen without the fault cleanup that the back key does.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @OnClick({R.id.tv_weixiu_address, R.id.tv_weixiu_time, R.id.tv_weixiu_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_weixiu_address:
                //关闭软键盘
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // The picker is rebuilt from regionList on every tap, so regions that arrived
                // after an earlier tap are picked up.
                initJsonData();
                ShowPickerView();
                break;
            case R.id.tv_weixiu_time:
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // pvTime is built in onCreate, so this is non-null for any click after creation.
                if (pvTime != null) {
                    pvTime.show(view);
                }
                break;
            case R.id.tv_weixiu_ok:
                WeiXiu_Presen presen = new WeiXiu_PresenImpl(this);
                // Checks run in form order and return at the first missing value with one toast,
                // so the user hears about one field at a time.
                if (etWeixiuName.getText().toString() == null || etWeixiuName.getText().toString().isEmpty()||etWeixiuName.getText().toString().equals("")) {
                    ToastUtil.showToast(this,"请输入姓名");
                    return;
                }
                if (etWeixiuPhone.getText().toString() == null || etWeixiuPhone.getText().toString().isEmpty()||etWeixiuPhone.getText().toString().equals("")) {
                    ToastUtil.showToast(this,"请输入电话");
                    return;
                }
                if(map.get("city")==null||map.get("district")==null){
                    ToastUtil.showToast(MyAPP.getContext(),"请选择地区");
                    return;
                }
                if (etWeixiuAddress.getText().toString() == null || etWeixiuAddress.getText().toString().isEmpty()||etWeixiuAddress.getText().toString().equals("")) {
                    ToastUtil.showToast(this,"请输入地址");
                    return;
                }
                if(map.get("yuyue_time")==null){
                    ToastUtil.showToast(MyAPP.getContext(),"请选择上门时间");
                    return;
                }
                // Completes the map just before submitting; city, district and yuyue_time are
                // rewritten with the values the pickers already stored, the time taken from the
                // label the time picker set.
                map.put("user_id",UserInfo.getUserId(this));
                map.put("consignee", etWeixiuName.getText().toString());
                map.put("address", etWeixiuAddress.getText().toString());
                map.put("mobile", etWeixiuPhone.getText().toString());
                map.put("city",cityId);
                map.put("district",districtId);
                map.put("yuyue_time",tvWeixiuTime.getText().toString().trim());
                map.put("user_note",etWeixiuYaoQiu.getText().toString().trim());

                // The map keeps its entries after submission, so another tap resends with the same
                // picks and the current text.
                presen.submitGuZhangOrder(map);
                break;
        }
    }

    /**
     * Creates a new options picker on each call and shows it over the three parallel lists built
     * by initJsonData.
     */
    private void ShowPickerView() {// 弹出选择器


        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                // A city without districts has a null placeholder: no district, id 0 and no name.
                CityBean.ResultBean.ItemBeanX.ItemBean district = options3Items.get(options1).get(options2).get(options3);
                String tx = options1Items.get(options1).getPickerViewText()
                        + "---" + options2Items.get(options1).get(options2).getName()
                        + "---" + (district == null ? "" : district.getName());
                tvWeixiuAddress.setText(tx);
                 // The ids come from the same positions as the label; for a city with no districts
                 // districtId becomes 0 while city is still set, which satisfies the confirm
                 // check.
                 provinceId = options1Items.get(options1).getId();
                 cityId = options2Items.get(options1).get(options2).getId();
                 districtId = district == null ? 0 : district.getId();
                map.put("city",cityId);
                map.put("district",districtId);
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
     * Flattens regionList into the picker's second and third columns. Both lists are appended to
     * and never cleared, so the picker, which indexes them by province position, reads the entries
     * from the first call that found regions.
     */
    private void initJsonData() {//解析数据

        // options1Items is the same list as regionList, which netWorkGetCtiy fills asynchronously. If
        // the region response has not arrived yet, the picker gets an empty first level.
        options1Items = regionList;
        for (int i = 0; i < regionList.size(); i++) {

            ArrayList<CityBean.ResultBean.ItemBeanX> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<CityBean.ResultBean.ItemBeanX.ItemBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            // Each city gets one inner district list; for example a province with two cities, one
            // with three districts and one with none, gives a CityList of size 2 and
            // Province_AreaList [[d1, d2, d3], [null]].
            for (int c = 0; c < regionList.get(i).getItem().size(); c++) {//遍历该省份的所有城市
                CityBean.ResultBean.ItemBeanX city = regionList.get(i).getItem().get(c);
                CityList.add(city);
                ArrayList<CityBean.ResultBean.ItemBeanX.ItemBean> City_AreaList = new ArrayList<>();

                if (regionList.get(i).getItem().get(c).getItem() == null
                        || regionList.get(i).getItem().get(c).getItem().size() == 0) {
                    // A single null keeps the district column non-empty for that city, so the
                    // picker can still select position 0 there.
                    City_AreaList.add(null);
                } else {
                    for (int d = 0; d < regionList.get(i).getItem().get(c).getItem().size(); d++) {//该城市对应地区所有数据
                        City_AreaList.add(regionList.get(i).getItem().get(c).getItem().get(d));
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }


            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }

    }
    /**
     * Builds the visit-time picker once; selectedDate is the current moment, so the wheels open on
     * now.
     */
    private void initTimePicker() {
        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here means the first month of the year. Picks are
        // limited to the range from startDate to endDate, a year from now.
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                tvWeixiuTime.setText(getTime(date));
                // Stores the same formatted string shown in the label; the confirm check needs
                // this key.
                map.put("yuyue_time",getTime(date));

            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的lable文字，false则每项item全部都带有lable。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }
    /**
     * Formats as year-month-day hour:minute on a 24-hour clock in the default locale and time
     * zone; a new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Fetches the whole region tree asynchronously; on Android Retrofit delivers these callbacks
     * on the main thread, the same thread that runs the picker code.
     */
    private void netWorkGetCtiy() {
        Call<CityBean> call = NetWorkServer.netWork.getAllRegion();
        call.enqueue(new Callback<CityBean>() {
            @Override
            public void onResponse(Call<CityBean> call, Response<CityBean> response) {
                // A response without a body, such as an HTTP error status, is passed to onFailure,
                // so both cases are only logged and regionList keeps its previous value.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                // Replaces the list reference; options1Items points at it only when initJsonData
                // next runs.
                regionList = response.body().getResult();

            }

            @Override
            public void onFailure(Call<CityBean> call, Throwable t) {
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
            }
        });
    }
    @Override
    public void getGuZhangOrder(String json) {
        LogUtils.showLargeLog("故障下单:"+json,3900,"GuZhangOrder");
        Gson gson = new Gson();
        GuZhangOrder_Bean guZhangOrderBean = gson.fromJson(json, GuZhangOrder_Bean.class);
        // Status 1 means success; any other status shows the server's msg. The total gets a
        // currency sign prefix and is shown even when the list is empty.
        if (guZhangOrderBean.getStatus() == 1) {
            List<GuZhangOrder_Bean.ResultBean.ListBean> listBeen = guZhangOrderBean.getResult().getList();
            tvWeixiuSumPrice.setText("￥"+guZhangOrderBean.getResult().getTotal_price());
            // An empty or null list leaves the fault list without an adapter.
            if (listBeen != null && listBeen.size() > 0) {
                // Each row uses the weixiu_phone layout and shows the item's goods name and shop
                // price.
                CommonAdapter<GuZhangOrder_Bean.ResultBean.ListBean> adapter = new CommonAdapter<GuZhangOrder_Bean.ResultBean.ListBean>(WeiXiu_OrderActivity.this, listBeen, R.layout.weixiu_phone) {
                    @Override
                    public void convert(ViewHolder helper, GuZhangOrder_Bean.ResultBean.ListBean item) {
                        helper.setText(R.id.tv_guzhang_name, item.getGoods_name());
                        helper.setText(R.id.tv_guzhang_price, item.getShop_price());
                    }
                };
                weixiuPhone.setAdapter(adapter);
            }

        } else {
            ToastUtil.showToast(MyAPP.getContext(), guZhangOrderBean.getMsg());
        }
    }
    @Override
    public void getOrderOk(String json) {
        LogUtils.showLargeLog("故障订单P:"+json,3900,"weiXiuOrder");
        try {
            JSONObject obj = new JSONObject(json);
            // On status 1 the success screen gets what the user entered plus the server's result
            // as serviceId; total_price is the displayed label, currency sign included.
            if(obj.getInt("status")==1){
                Intent intent = new Intent(this,OrderOk_Activity.class);
                intent.putExtra("xinghao",xinghao);
                intent.putExtra("color",color);
                intent.putExtra("total_price",tvWeixiuSumPrice.getText().toString());
                intent.putExtra("etWeixiuName",etWeixiuName.getText().toString());
                intent.putExtra("etWeixiuPhone",etWeixiuPhone.getText().toString());
                intent.putExtra("etWeixiuAddress",etWeixiuAddress.getText().toString());
                intent.putExtra("tvWeixiuTime",tvWeixiuTime.getText().toString());
                intent.putExtra("serviceId",obj.getString("result"));
                Log.d("OrderLog", "型号："+xinghao+"\t颜色："+color+"\t姓名: "+etWeixiuName.getText().toString()+
                "\t电话："+etWeixiuPhone.getText().toString()+"\t地址："+etWeixiuAddress.getText().toString()+
                "\t上门时间："+tvWeixiuTime.getText().toString()+"\t维修费用："+tvWeixiuSumPrice.getText().toString());
                startActivity(intent);
            }else{
                ToastUtil.showToast(this,obj.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //返回键点击事件处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here; key repeats and other keys go to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // This presenter is built without a view, and finish() follows the delete request at
            // once without waiting for any result.
            WeiXiu_Presen presen = new WeiXiu_PresenImpl();
            presen.getDelAllGuZhang(UserInfo.getUserId(this));
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
