/*
 * Lets the user pick a phone number from a grid, filtered by two spinners, and returns it to the
 * caller as the activity result. onCreate binds views, sets up the toolbar, asks the presenter for
 * category, city and number lists, then attaches the listeners. The presenter answers through the
 * three view callbacks, and each one parses JSON with Gson and replaces an adapter on success.
 * Spinner choices write city_id or cat_id into the shared map and reload numbers. A grid tap
 * records phoneNum, which the button hands back.
 */
package com.solsaza.sj.lian_tong_ye_wu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.adapter.liantong_adapter.CheckPhone_Adapter;
import com.solsaza.sj.adapter.liantong_adapter.SelectCate_Adapter;
import com.solsaza.sj.adapter.liantong_adapter.SelectCity_Adapter;
import com.solsaza.sj.bean.lian_tong_wo.SelectCate_Bean;
import com.solsaza.sj.bean.lian_tong_wo.SelectCity_Bean;
import com.solsaza.sj.bean.lian_tong_wo.SelectTelNum_Bean;
import com.solsaza.sj.presenter.lian_tong_wo.Select_TelNumber_P;
import com.solsaza.sj.presenter.lian_tong_wo.Select_TelNumber_PImpl;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.view.lian_tong_wo.Select_TelNumber_V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckPhoneNumber extends AppCompatActivity implements Select_TelNumber_V {

    @Bind(R.id.tv_erShou_title)
    TextView tvErShouTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.grid_phoneNumber)
    GridView gridPhoneNumber;
    @Bind(R.id.btn_yuYue)
    Button btnYuYue;
    @Bind(R.id.spinner_city)
    Spinner spinnerCity;
    @Bind(R.id.spinner_cate)
    Spinner spinnerCate;
    /**
     * Created in network(); the spinner listeners call it, so it must exist before they fire.
     */
    Select_TelNumber_P telNumberP;
    /**
     * Number chosen in the grid; null until the first tap, and checked by onViewClicked before it
     * is returned.
     */
    String phoneNum;
    List<SelectCity_Bean.ResultBean> cityListBean = new ArrayList<>();
    List<SelectCate_Bean.ResultBean> cateListBean = new ArrayList<>();
    /**
     * Numbers shown in the grid, indexed by grid position; replaced on each successful number
     * reply.
     */
    List<SelectTelNum_Bean.ResultBean> resultBean = new ArrayList<>();
    /**
     * Filters sent with every number request. It starts empty, so the first request carries no
     * filter. Keys are overwritten: choosing a second city replaces city_id while any cat_id
     * stays.
     */
    Map map = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_phone_number);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, R.id.tv_erShou_title, "选择号码");
        // network() runs before initData(), so telNumberP is set before any listener can use it.
        network();
        initData();
    }

    private void network() {
        telNumberP = new Select_TelNumber_PImpl(this);
        telNumberP.getCate_haoma();
        telNumberP.getCity_haoma();
        telNumberP.getSelect_haoma(map);
    }

    @OnClick(R.id.btn_yuYue)
    public void onViewClicked() {
        Intent intent = new Intent();
        // A null or empty choice keeps the screen open with a toast; otherwise the number goes
        // back under the key phoneNum with result code 1.
        if (phoneNum != null && !phoneNum.isEmpty()) {
            intent.putExtra("phoneNum", phoneNum);
            setResult(1, intent);
            finish();
        }else {
            ToastUtil.showToast(MyAPP.getContext(), "请选择号码");
        }
    }

    private void initData() {
        gridPhoneNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes resultBean, the list the current grid adapter was built from.
                phoneNum = resultBean.get(position).getName();
                // 只有可见的条目才有子视图，按可见位置换算
                int firstVisible = gridPhoneNumber.getFirstVisiblePosition();
                for (int i = 0; i < gridPhoneNumber.getChildCount(); i++) {
                    View title = gridPhoneNumber.getChildAt(i).findViewById(R.id
                            .tv_check_phoneNumber);
                    // For example, with firstVisible 8 and a tap at position 10, child 2 gets the
                    // selected drawable and every other visible child gets bottomColor.
                    if (position == firstVisible + i) {
                        title.setBackground(getResources().getDrawable(R.drawable
                                .phonexuanzhong));
                    } else {
                        title.setBackgroundColor(getResources().getColor(R.color
                                .bottomColor));
                    }
                }
            }
        });
        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cityListBean, the list the city adapter was built from; the
                // request also carries any cat_id already in the map.
                map.put("city_id", cityListBean.get(position).getId());
                telNumberP.getSelect_haoma(map);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerCate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same as the city listener, but sets cat_id from cateListBean and keeps any
                // city_id.
                map.put("cat_id", cateListBean.get(position).getId());
                telNumberP.getSelect_haoma(map);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Clears the toolbar's own title and writes text into the separate TextView found by
     * toolbarTextId. It then installs the toolbar as the action bar with the up arrow shown and
     * the built-in title hidden, and returns the same toolbar.
     */
    public Toolbar initToolbar(int JToolbarId, int toolbarTextId, String text) {
        toolbar.setTitle("");
        TextView toolbarText = findViewById(toolbarTextId);
        toolbarText.setText(text);
        setSupportActionBar(toolbar);
        //启用箭头，设置监听就可以实现一些跳转
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow (home) closes the screen; true is returned for every item, so every
        // menu event counts as handled here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;

    }

    @Override
    public void getTelNumberV(String json) {
        LogUtils.showLargeLog("号码#" + json, 3900, "selectTel");
        Gson gson = new Gson();
        SelectTelNum_Bean selectHaoMa = gson.fromJson(json, SelectTelNum_Bean.class);
        // Status 1 means success; otherwise the server message is shown. The grid gets a new
        // adapter with the result, so a filter without numbers (an empty or missing list) shows an
        // empty grid.
        if (selectHaoMa.getStatus() == 1) {
            resultBean = selectHaoMa.getResult() != null ? selectHaoMa.getResult() : new ArrayList<SelectTelNum_Bean.ResultBean>();
            if (resultBean != null) {
                CheckPhone_Adapter checkPhoneAdapter = new CheckPhone_Adapter(this, resultBean);
                gridPhoneNumber.setAdapter(checkPhoneAdapter);
                checkPhoneAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showToast(MyAPP.getContext(), selectHaoMa.getMsg());
        }
    }

    @Override
    public void getCityV(String json) {
        LogUtils.showLargeLog("归属地#" + json, 3900, "selectTel");
        Gson gson = new Gson();
        SelectCity_Bean selectCity_bean = gson.fromJson(json, SelectCity_Bean.class);
        // On status 1 the list field is replaced, but the spinner adapter is replaced only when
        // the new list has entries. Any other status shows the server message.
        if (selectCity_bean.getStatus() == 1) {
            cityListBean = selectCity_bean.getResult();
            if (cityListBean != null && cityListBean.size() > 0) {
                SelectCity_Adapter cityAdapter = new SelectCity_Adapter(this, cityListBean);
                spinnerCity.setAdapter(cityAdapter);
                cityAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showToast(MyAPP.getContext(), selectCity_bean.getMsg());
        }
    }

    @Override
    public void getCateV(String json) {
        LogUtils.showLargeLog("靓号#" + json, 3900, "selectTel");
        Gson gson = new Gson();
        SelectCate_Bean selectCate_bean = gson.fromJson(json, SelectCate_Bean.class);
        // Same pattern as getCityV, applied to the category list and spinner.
        if (selectCate_bean.getStatus() == 1) {
            cateListBean = selectCate_bean.getResult();
            if (cateListBean != null && cateListBean.size() > 0) {
                SelectCate_Adapter cateAdapter = new SelectCate_Adapter(this, cateListBean);
                spinnerCate.setAdapter(cateAdapter);
                cateAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showToast(MyAPP.getContext(), selectCate_bean.getMsg());
        }
    }
}
