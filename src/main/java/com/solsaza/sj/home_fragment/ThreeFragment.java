/*
 * Lets the user pick a province, city and district from a region tree fetched from the server,
 * then lists repair entries in a grid and opens a detail screen for a tapped entry. The region
 * request starts in onCreate through Retrofit. Its callback flattens the tree into the three
 * option lists the picker needs and then shows the picker. Choosing an option stores the district
 * id in the shared map and asks the repair presenter, whose JSON reply comes back through
 * getWeiXiuV. A status-2 reply shows its message, runs initJsonData again and shows the picker
 * once more.
 */
package com.solsaza.sj.home_fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.adapter.weixiu.WeiXiu_Adapter;
import com.solsaza.sj.bean.CityBean;
import com.solsaza.sj.bean.wei_xiu.WeiXiu_Bean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.presenter.wei_xiu.WeiXiu_Presen;
import com.solsaza.sj.presenter.wei_xiu.WeiXiu_PresenImpl;
import com.solsaza.sj.ui.wei_xiu_ui.WeiXiu_Activity;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.view.wei_xiu.WeiXiu_View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ThreeFragment extends Fragment implements WeiXiu_View {
    private ImageView back;
    private GridView wei_xiu_Grid; //维修
    private Activity mActivity;
    /**
     * newInstance creates it only while it is null, so later calls return the same fragment.
     */
    public static ThreeFragment fragment;
    private OptionsPickerView pvOptions;
    private List<CityBean.ResultBean> options1Items = new ArrayList<>(); //省
    /**
     * For the province at index i, options2Items holds its cities. For province i and city c,
     * options3Items holds that city's districts.
     */
    private List<ArrayList<CityBean.ResultBean.ItemBeanX>> options2Items = new ArrayList<>(); //城市
    private List<ArrayList<ArrayList<CityBean.ResultBean.ItemBeanX.ItemBean>>> options3Items = new ArrayList<>(); //区

    /**
     * Region tree from the server. Its index i matches index i in options2Items and options3Items,
     * and the select listener relies on that.
     */
    private List<CityBean.ResultBean> addressList = new ArrayList<>();
    /**
     * Ids of the last picker choice. Only districtId is put into the request map.
     */
    private int provinceId, cityId, districtId;
    //维修列表
    List<WeiXiu_Bean.ResultBean> weiXiuList = new ArrayList<>();
    /**
     * Request parameters: district comes from the picker and user_id from network. Keys persist,
     * so each request carries the latest of both.
     */
    Map map = new HashMap();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public static ThreeFragment newInstance() {
        if (fragment == null) {
            fragment = new ThreeFragment();
        }
        return fragment;
    }

    /**
     * The region fetch starts before the view exists. Its callback builds the picker on the host
     * activity, not on this fragment's view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        netWorkGetCtiy();
        Log.d("three", "onCreate: ");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("three", "onCreateView: ");
        View root = inflater.inflate(R.layout.fragment_three, container, false);
        initView(root);
        return root;
    }
    /**
     * Builds a new presenter for each request and reads user_id from the stored user info each
     * time.
     */
    private void network() {
        WeiXiu_Presen p = new WeiXiu_PresenImpl(this);
        map.put("user_id", UserInfo.getUserId(mActivity));
        p.getWeiXiuListP(map);
    }


    private void initView(View root) {
        back = root.findViewById(R.id.back);
        wei_xiu_Grid = root.findViewById(R.id.wei_xiu_Grid);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes the whole host activity, not just this fragment.
                mActivity.finish();

            }
        });
        wei_xiu_Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, WeiXiu_Activity.class);
                // weiXiuList is the list the grid's current adapter was built on, so position
                // indexes it directly.
                intent.putExtra("goodsId", weiXiuList.get(position).getId());
                startActivity(intent);
            }
        });


    }

    /**
     * Walks the tree and appends one city list and one list of district lists per province, so
     * indices line up with addressList. A city with a null or empty district list gets a single
     * null entry, so the picker still has one row for it. Example: cities A with 2 districts and B
     * with none give cities [A, B] and districts [[a1, a2], [null]].
     */
    private void initJsonData() {
        for (int i = 0; i < addressList.size(); i++) {
            ArrayList<CityBean.ResultBean.ItemBeanX> CityList = new ArrayList<>();
            ArrayList<ArrayList<CityBean.ResultBean.ItemBeanX.ItemBean>> Province_AreaList = new ArrayList<>();
            for (int c = 0; c < addressList.get(i).getItem().size(); c++) {
                CityList.add(addressList.get(i).getItem().get(c));
                ArrayList<CityBean.ResultBean.ItemBeanX.ItemBean> City_AreaList = new ArrayList<>();
                if (addressList.get(i).getItem().get(c).getItem() == null || addressList.get(i).getItem().get(c).getItem().size() == 0) {
                    City_AreaList.add(null);
                } else {
                    for (int d = 0; d < addressList.get(i).getItem().get(c).getItem().size(); d++) {
                        City_AreaList.add(addressList.get(i).getItem().get(c).getItem().get(d));
                    }
                }
                Province_AreaList.add(City_AreaList);
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Builds the three-column picker over addressList and the two derived lists and shows it. A
     * selection reads the ids back through the same indices.
     */
    private void ShowPickerView() {
        pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                provinceId = addressList.get(options1).getId();
                cityId = options2Items.get(options1).get(options2).getId();
                // A city without districts holds one null entry: no district, id 0.
                CityBean.ResultBean.ItemBeanX.ItemBean district = options3Items.get(options1).get(options2).get(options3);
                districtId = district == null ? 0 : district.getId();
                // Only the district id goes into the request; provinceId and cityId are kept in
                // fields.
                map.put("district" , districtId);
                network();
            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
        pvOptions.setPicker(addressList, options2Items, options3Items);
        pvOptions.show();
    }


    /**
     * A reply with no body is sent to onFailure as an HttpException built from the response, so
     * every failure reaches the one log call.
     */
    private void netWorkGetCtiy() {
        Call<CityBean> call = NetWorkServer.netWork.getAllRegion();
        call.enqueue(new Callback<CityBean>() {
            @Override
            public void onResponse(Call<CityBean> call, Response<CityBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // A reply without result leaves the list as it was.
                if (response.body().getResult() != null) {
                    addressList = response.body().getResult();
                }
                Gson gson = new Gson();
                // The logged list is addressList as kept, which is the earlier list when the reply
                // had no result.
                String json = gson.toJson(addressList);
                LogUtils.showLargeLog("地址:" + json, 3900, "dizhi");
                // initJsonData must run before ShowPickerView, which hands the lists it fills to
                // the picker.
                initJsonData();
                ShowPickerView();
            }

            @Override
            public void onFailure(Call<CityBean> call, Throwable t) {
             NetworkErrorLog.printLog(MyAPP.getContext(),t);
            }
        });
    }

    /**
     * Status 1 with entries replaces the list and sets a new adapter. Status 1 with no entries
     * leaves the grid as it was. Status 2 shows the message and opens the picker again for a new
     * choice. Any other status does nothing.
     */
    @Override
    public void getWeiXiuV(String json) {
        LogUtils.showLargeLog("维修列表:" + json, 3900, "weixiu");
        Gson gson = new Gson();
        WeiXiu_Bean weiXiuBean = gson.fromJson(json, WeiXiu_Bean.class);
        if (weiXiuBean.getStatus() == 1) {
            List<WeiXiu_Bean.ResultBean> resultBeen=weiXiuBean.getResult();
            if(resultBeen !=null && resultBeen.size() > 0){
                weiXiuList = resultBeen;
                WeiXiu_Adapter adapter = new WeiXiu_Adapter(mActivity, weiXiuList);
                wei_xiu_Grid.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }else if(weiXiuBean.getStatus() == 2){
            ToastUtil.showToast(mActivity, weiXiuBean.getMsg());
            initJsonData();
            ShowPickerView();
        }
    }
}
