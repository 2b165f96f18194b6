/*
 * Lets a user book a visit for an item: the intent's extras configure the screen, pickers and a
 * store list fill a shared request map, and a button checks that map and posts it. onCreate binds
 * views, reads the extras, then starts two asynchronous loads, regions into regionList and stores
 * into menDianList. The region picker and store popup read those lists only when opened, so
 * opening them before a load finishes shows an empty list. Each selection writes its own key into
 * map as it happens, and btn_yuYue validates those keys, adds the fixed fields and sends the map
 * through netWorkYuYue, whose success opens a confirmation screen.
 */
package com.solsaza.sj.lian_tong_ye_wu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import bakerj.backgrounddarkpopupwindow.BackgroundDarkPopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.adapter.liantong_adapter.MenDian_Adapter;
import com.solsaza.sj.adapter.liantong_adapter.MenDian_Bean;
import com.solsaza.sj.bean.CityBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.collections.map.HashedMap;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class YuYue_Activity extends AppCompatActivity {
  /**
   * Booking mode from the intent: 2 hides the address and phone inputs and requires a store, while
   * 3 hides the store picker and sends the typed address and phone.
   */
  private int type;

  private int goodsId;
  private String goodsSpec;
  private int yewu_type;
  /**
   * When 3, the phone-number chooser is hidden and the number check on submit is skipped.
   */
  private int shangMen;
  /**
   * Number returned by CheckPhoneNumber through onActivityResult; it is also stored in map under
   * "xuanhao".
   */
  private String phoneNum;


  private BackgroundDarkPopupWindow doorPopup;
  /**
   * The three option lists are index-aligned: options2Items.get(i) holds the cities of province i
   * and options3Items.get(i).get(c) the districts of city c, so the picker's three positions index
   * all three directly.
   */
  private List<CityBean.ResultBean> options1Items = new ArrayList<>();
  private List<ArrayList<CityBean.ResultBean.ItemBeanX>> options2Items = new ArrayList<>();//建两层嵌套list，外层州府，内层县
  private List<ArrayList<ArrayList<CityBean.ResultBean.ItemBeanX.ItemBean>>> options3Items = new ArrayList<>();//建立三层嵌套list，外层州府，内层县，最内层市

  /**
   * Set to "start" or "end" by whichever time field was tapped, so the single shared pvTime knows
   * which key and TextView its selection fills.
   */
  private String time;  //上门 开始时间(earliest) 结束时间 (latest)
  /*
              yuyue_time 预约时间 最早时间 yuyue_time2 预约时间 最晚时间*/
  private OptionsPickerView pvOptions;
  private TimePickerView pvTime;
  /**
   * Replaced by netWorkGetCtiy when the region request returns; empty until then.
   */
  private List<CityBean.ResultBean> regionList = new ArrayList<>();
  /**
   * Replaced by netWorkMenDian only when the server returns at least one store.
   */
  private List<MenDian_Bean.ResultBean> menDianList = new ArrayList<>();
  private int mendianId;
  /**
   * Ids from the last region selection; districtId is 0 when the chosen city has no districts.
   */
  private int cityId, provinceId, districtId;
  
  /**
   * Request body built up over the screen's lifetime. Keys written by the pickers stay until
   * overwritten, so a second submit reuses earlier selections.
   */
  Map<String, Object> map = new HashedMap();

  InputMethodManager imm;
  @Bind(R.id.tv_check_door)
  TextView tvCheckDoor;
  @Bind(R.id.tv_erShou_title)
  TextView tvErShouTitle;
  @Bind(R.id.toolbar)
  Toolbar toolbar;
  @Bind(R.id.tv_check_phoneNumber)
  TextView tvCheckPhoneNumber;
  @Bind(R.id.tv_check_address)
  TextView tvCheckAddress;
  @Bind(R.id.et_address)
  EditText etAddress;
  @Bind(R.id.et_phone)
  EditText etPhone;
  @Bind(R.id.tv_check_doorTime)
  TextView tvCheckDoorTime;
  @Bind(R.id.check_doorTimeEnd)
  TextView checkDoorTimeEnd;
  @Bind(R.id.btn_yuYue)
  Button btnYuYue;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_yu_yue_);
    ButterKnife.bind(this);
    imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    initToolbar(R.id.toolbar, R.id.tv_erShou_title, "选择号码");

    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    // The starting intent must carry int extras "infoId", "type", "yewu_type" and "shangMen" and a
    // String "str". A missing int extra makes its unboxing cast throw, and the screen fails to
    // open.
    goodsId = (int) bundle.get("infoId");
    type = (int) bundle.get("type");
    goodsSpec = (String) bundle.get("str");
    yewu_type = (int) bundle.get("yewu_type");
    shangMen = (int) bundle.get("shangMen");
    Log.d("infoId", "选号: " + goodsId + " 类型--" + type + " 门店*-" + shangMen + " 规格=" + goodsSpec);
    if (shangMen == 3) {
      tvCheckPhoneNumber.setVisibility(View.GONE);
    }
    if (type == 2) {
      etAddress.setVisibility(View.GONE);
      etPhone.setVisibility(View.GONE);
    } else if (type == 3) {
      tvCheckDoor.setVisibility(View.GONE);
    }

    // Retrofit is set up before the two requests below, which both go through
    // NetWorkServer.netWork.
    NetWorkServer.initRetrofit();
    netWorkGetCtiy();
    netWorkMenDian();

    // The time picker is built once here, so its earliest selectable moment is when the screen
    // opened.
    initTimePicker();
  }

  @OnClick({R.id.btn_yuYue, R.id.tv_check_phoneNumber, R.id.tv_check_address, R.id.tv_check_doorTime,
      R.id.check_doorTimeEnd, R.id.tv_check_door
  })
  public void onViewClicked(final View view) {
    switch (view.getId()) {
      case R.id.tv_check_phoneNumber:
        // The request code 291 used below is the one onActivityResult checks, together with result
        // code 1, before reading "phoneNum".
        Intent intent = new Intent(YuYue_Activity.this, CheckPhoneNumber.class);
        //requestCode 当CheckPhoneNumber调用finish()时返回此Activity
        // requestCode 为了得到传回的数据，必须在后面的onActivityResult中进行判断
        startActivityForResult(intent, 291);
        break;
      case R.id.tv_check_address:
        if (imm != null) {

          // The keyboard is hidden first so it does not cover the picker that opens next.
          imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The picker lists are filled from whatever regionList holds at the moment of the tap.
        initJsonData();
        ShowPickerView();
        break;
      case R.id.tv_check_doorTime:
        if (imm != null) {
          imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // This must be set before show, because the picker's callback reads it only when a time is
        // chosen.
        time = "start";
        if (pvTime != null) {
          pvTime.show(view);
        }
        break;
      case R.id.check_doorTimeEnd:
        if (imm != null) {
          imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        time = "end";
        if (pvTime != null) {
          pvTime.show(view);
        }
        break;
      case R.id.tv_check_door:
        showPopupWindow();
        break;
      case R.id.btn_yuYue:
        Log.d("yuyue_time", "上门时间: " + map.get("yuyue_time") + "  结束时间:" + map.get("yuyue_time2"));
        int user_id = UserInfo.getUserId(this);
        // Checks run in order and stop at the first missing value with a toast: number (unless
        // shangMen is 3), region, phone, address, start time, end time, then store for mode 2.
        if (map.get("xuanhao") == null && shangMen != 3) {
          ToastUtil.showToast(MyAPP.getContext(), "请选择号码");
          return;
        } else if (map.get("city") == null && map.get("district") == null) {
          ToastUtil.showToast(MyAPP.getContext(), "请选择地区");
          return;
        } else if (etPhone.getText().toString() == null || etPhone.getText().equals("") ||
            (etPhone.getText().toString().isEmpty() && type == 3)) {
          ToastUtil.showToast(MyAPP.getContext(), "请输入联系方式");
          return;
        } else if (etAddress.getText().toString() == null || etAddress.getText().equals("") ||
            (etAddress.getText().toString().isEmpty() && type == 3)) {
          ToastUtil.showToast(MyAPP.getContext(), "请输入详细地址");
          return;
        } else if (map.get("yuyue_time") == null) {
          ToastUtil.showToast(MyAPP.getContext(), "请选择上门时间");
          return;
        } else if (map.get("yuyue_time2") == null) {
          ToastUtil.showToast(MyAPP.getContext(), "请选择上门时间");
          return;
        } else if (tvCheckDoor.getText().equals("请选择门店") && type == 2) {
          ToastUtil.showToast(MyAPP.getContext(), "请选择门店");
          return;
        } else {
          // The fixed fields are added only after every check passes. City and district come from
          // the ids kept by the region picker, and the times from the two time fields, which hold
          // the same strings the time picker stored.
          map.put("user_id", user_id);
          map.put("id", goodsId);
          map.put("type", type);
          map.put("goods_spec", goodsSpec);
          map.put("yewu_type", yewu_type);
          map.put("city", cityId);
          map.put("district", districtId);
          map.put("yuyue_time", tvCheckDoorTime.getText().toString());
          map.put("yuyue_time2", checkDoorTimeEnd.getText().toString());
          if (map.get("xuanhao") != null && shangMen == 3) {
            map.put("xuanhao", phoneNum);
          }
          // The typed address and phone are sent only in mode 3 and only when both are non-empty;
          // both are trimmed.
          if (etAddress.getText().toString() != null && !etAddress.getText().equals("") && !etAddress.getText().toString().isEmpty() &&
              etPhone.getText().toString() != null && !etPhone.getText().equals("") && !etPhone.getText().toString().isEmpty()&&type== 3) {
            map.put("address",etAddress.getText().toString().trim());
            map.put("mobile",etPhone.getText().toString().trim());

          }
          // The request is asynchronous; its outcome is handled entirely inside netWorkYuYue.
          netWorkYuYue(map);
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only result code 1 from the 291 request is used; any other result leaves the number, the
    // label and map unchanged.
    if (resultCode == 1 && requestCode == 291) {
      phoneNum = data.getStringExtra("phoneNum");
      tvCheckPhoneNumber.setText(phoneNum);
      map.put("xuanhao", phoneNum);
    }
  }

  /**
   * Clears the toolbar's own title and shows titleString in the separate title TextView. It then
   * installs the toolbar as the action bar with an up arrow, which onOptionsItemSelected handles
   * by finishing.
   */
  public Toolbar initToolbar(int id, int titleId, String titleString) {
    toolbar.setTitle("");
    TextView textView = findViewById(titleId);
    textView.setText(titleString);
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
    // Every item is reported as handled, but only the up arrow does anything: it closes the
    // screen.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
    }
    return true;
  }

  /**
   * Builds a new three-level picker over the current option lists each time it opens. On selection
   * it shows the names joined by "---" in tvCheckAddress and stores the ids.
   */
  private void ShowPickerView() {// 弹出选择器
    pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int options2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        // A city without districts has a null placeholder: no district, id 0 and no name.
        CityBean.ResultBean.ItemBeanX.ItemBean district = options3Items.get(options1).get(options2).get(options3);
        // For province A and city B with no districts, the text is "A---B---" and districtId
        // becomes 0.
        tvCheckAddress.setText(options1Items.get(options1).getPickerViewText()
            + "---" + options2Items.get(options1).get(options2).getName() +
            "---" + (district == null ? "" : district.getName()));
        provinceId = options1Items.get(options1).getId();
        cityId = options2Items.get(options1).get(options2).getId();
        districtId = district == null ? 0 : district.getId();
        map.put("city", cityId);
        map.put("district", districtId);

      }

    }).setTitleText("城市选择")
        .setDividerColor(Color.BLACK)
        .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
        .setContentTextSize(20)
        .build();
    // The lists must stay index-aligned as initJsonData builds them, or a selection would read the
    // wrong entry or run past the end of a list.
    pvOptions.setPicker(options1Items, options2Items, options3Items);
    pvOptions.show();
  }

  /**
   * Splits the nested region tree into the picker's three parallel lists. For each province i it
   * appends one list of its cities to options2Items and one list of per-city district lists to
   * options3Items. options1Items becomes the same list object as regionList.
   */
  private void initJsonData() {
    options1Items = regionList;
    for (int i = 0; i < regionList.size(); i++) {
      ArrayList<CityBean.ResultBean.ItemBeanX> CityList = new ArrayList<>();
      ArrayList<ArrayList<CityBean.ResultBean.ItemBeanX.ItemBean>> Province_AreaList = new ArrayList<>();
      for (int c = 0; c < regionList.get(i).getItem().size(); c++) {
        CityList.add(regionList.get(i).getItem().get(c));
        ArrayList<CityBean.ResultBean.ItemBeanX.ItemBean> City_AreaList = new ArrayList<>();
        // A city whose district list is null or empty gets a one-element list holding null, so
        // options3Items.get(i).get(c) still has a position 0 for the third wheel.
        if (regionList.get(i).getItem().get(c).getItem() == null || regionList.get(i).getItem().get(c).getItem().size() == 0) {
          City_AreaList.add(null);
        } else {
          for (int d = 0; d < regionList.get(i).getItem().get(c).getItem().size(); d++) {
            City_AreaList.add(regionList.get(i).getItem().get(c).getItem().get(d));
          }
        }
        Province_AreaList.add(City_AreaList);
      }
      options2Items.add(CityList);
      options3Items.add(Province_AreaList);
    }
  }

  /*************** 上门时间 *******************/
  private String getTime(Date date) {//可根据需要自行截取数据显示
    // The pattern has minute precision with no seconds, matching the picker, which shows no
    // seconds wheel. A new formatter is made on each call and uses the device's default time zone.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    return format.format(date);
  }

  private void initTimePicker() {
    Date date = new Date(System.currentTimeMillis());
    // selectedDate is now, so the wheels open on the current time.
    Calendar selectedDate = Calendar.getInstance();
    Calendar startDate = Calendar.getInstance();
    Calendar todayDate = Calendar.getInstance();
    int year = todayDate.get(Calendar.YEAR);
    int month = todayDate.get(Calendar.MONTH);
    int day = todayDate.get(Calendar.DAY_OF_MONTH);
    // startDate is today at the current hour and minute, and earlier times cannot be picked.
    int hour = todayDate.get(Calendar.HOUR_OF_DAY);
    int minute = todayDate.get(Calendar.MINUTE);
    startDate.set(year, month, day, hour, minute);//起始至今
    // The range ends a year from now.
    Calendar endDate = Calendar.getInstance();
    endDate.add(Calendar.YEAR, 1);

    // One picker serves both time fields. The callback reads time to choose between start and end,
    // and stores nothing if time is neither.
    pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {
        //选中事件回调
        if (time != null && !time.isEmpty() && time.equals("start")) {
          map.put("yuyue_time", getTime(date));
          tvCheckDoorTime.setText(getTime(date));
        } else if (time != null && !time.isEmpty() && time.equals("end")) {
          map.put("yuyue_time2", getTime(date));
          checkDoorTimeEnd.setText(getTime(date));
        }
      }
    })
        .setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分，不显示秒
        .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
        .setDividerColor(Color.DKGRAY)//设置分割线的颜色
        .setContentSize(21) //滚轮文字大小
        .setDate(selectedDate)  //初始时间
        .setRangDate(startDate, endDate) //时间范围,即可选时间范围
        .setDecorView(null)//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
        .build();
  }

  //门店
  public void showPopupWindow() {
    // Inflated with a null parent, so the root's own layout size gives way to the full-screen size
    // passed to the popup.
    View contentview = LayoutInflater.from(this).inflate(R.layout.mendian_layout, null);
    // A new popup is created on each tap and kept in doorPopup, which the list's click handler
    // dismisses after a store is picked.
    doorPopup = new BackgroundDarkPopupWindow(contentview, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
    setMenDian(contentview);
    // 设置PopupWindow可获得焦点
    doorPopup.setFocusable(true);
    // 设置PopupWindow是否能响应外部点击事件
    doorPopup.setOutsideTouchable(true);
    // A background drawable lets outside touches dismiss the focusable popup.
    doorPopup.setBackgroundDrawable(new BitmapDrawable());

    doorPopup.setDarkStyle(-1);
    // optional
    doorPopup.setDarkColor(Color.parseColor("#a0000000"));
    doorPopup.resetDarkPosition();
    doorPopup.darkAbove(tvCheckDoor);
    doorPopup.showAsDropDown(tvCheckDoor);
  }

  public void setMenDian(View yuYue) {
    ListView list_yuyue = yuYue.findViewById(R.id.lv_mendian);
    // With no stores loaded yet, the list gets no adapter and stays empty, but the click listener
    // is still attached.
    if (menDianList != null && menDianList.size() > 0) {
      MenDian_Adapter adapter = new MenDian_Adapter(this, menDianList);
      list_yuyue.setAdapter(adapter);
    }
    list_yuyue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // Position i indexes menDianList to match the adapter's rows. The store's id goes into map
        // under "mendian", and its name replaces the placeholder that the submit check looks for.
        mendianId = menDianList.get(i).getId();
        tvCheckDoor.setText(menDianList.get(i).getName());
        map.put("mendian", mendianId);
        doorPopup.dismiss();
      }
    });

  }

  //省市县,结果
  private void netWorkGetCtiy() {
    Call<CityBean> call = NetWorkServer.netWork.
        getAllRegion();
    call.enqueue(new Callback<CityBean>() {
      @Override
      public void onResponse(Call<CityBean> call, Response<CityBean> response) {
        // An empty body is passed to onFailure as an HttpException, so it is logged like a
        // transport error. regionList then keeps its earlier value, which starts empty.
        if (response.body() == null) {
          onFailure(call, new HttpException(response));
          return;
        }
        // Only the reference changes; picker lists built from the old list stay as they are until
        // the next address tap.
        regionList = response.body().getResult();
      }

      @Override
      public void onFailure(Call<CityBean> call, Throwable t) {

        NetworkErrorLog.printLog(MyAPP.getContext(), t);
      }
    });
  }

  private void netWorkYuYue(Map yuYueMap) {
    Call<ResponseBody> call = NetWorkServer.netWork.submitYuYue(yuYueMap);
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Any exception while reading or parsing the reply, including a null body, non-JSON text
        // or a non-numeric "result", is caught and only printed, so no message is shown and the
        // user stays on this screen.
        try {
          String s = response.body().string();
          LogUtils.showLargeLog("预约：" + s, 3900, "yuyue");
          JSONObject jsonObject = new JSONObject(s);
          // A status of 1 means the booking was accepted; any other status shows the server's
          // "msg" as a toast.
          if (jsonObject.getInt("status") == 1) {
            Intent intent = new Intent(YuYue_Activity.this, YuYueOK_Activity.class);
            // The reservation id arrives as a string and is parsed to an Integer for the next
            // screen.
            intent.putExtra("reservationId",Integer.valueOf(jsonObject.getString("result")));
            // The booked visit for the confirmation screen: the time window, the store (a store
            // visit only) and the region with the typed address.
            intent.putExtra("yuyue_time", tvCheckDoorTime.getText().toString());
            intent.putExtra("yuyue_time2", checkDoorTimeEnd.getText().toString());
            intent.putExtra("door", type == 2 ? tvCheckDoor.getText().toString() : null);
            // With region text "A---B---C" and typed address "D", this gives "A---B---C D"; an
            // empty typed address leaves only the region once trimmed.
            intent.putExtra("address", (tvCheckAddress.getText() + " " + etAddress.getText()).trim());
            startActivity(intent);
            ToastUtil.showToast(MyAPP.getContext(), "预约" + jsonObject.getString("msg"));
          } else {
            ToastUtil.showToast(MyAPP.getContext(), jsonObject.getString("msg"));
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


  // 门店
  private void netWorkMenDian() {
    Call<ResponseBody> call = NetWorkServer.netWork.
        getMendian();
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          String s = response.body().string();
          // Gson maps the raw body onto MenDian_Bean. menDianList is replaced only when the status
          // is 1 and the result holds at least one store, so an empty or rejected reply keeps the
          // previous list.
          Gson gson = new Gson();
          MenDian_Bean menDianBean = gson.fromJson(s, MenDian_Bean.class);
          LogUtils.showLargeLog("门店：" + s, 3900, "menddian");
          if (menDianBean.getStatus() == 1) {
            List<MenDian_Bean.ResultBean> menDian = menDianBean.getResult();
            if (menDian != null && menDian.size() > 0) {
              // 服务器返回有数据
              menDianList = menDian;
            }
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
