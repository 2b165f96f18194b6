/*
 * Shows the user's shipping addresses and lets the user pick a default, edit, delete or choose one
 * to return to the caller. onCreate binds the views, prepares Retrofit and reads the "code" extra.
 * onResume sets the title and fetches the list again each time, so changes made in
 * AddAddressActivity show on return. Each fetch replaces mDatas, rebuilds the per-position default
 * marks in sparseArray and installs a new adapter. Delete reloads the whole list, while
 * set-default only marks the tapped row. Tapping a row answers the caller according to code.
 */
package com.solsaza.sj.ui.wode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.wode.MyAddressListBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.utils.CommonAdapter;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.TitleUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.utils.ViewHolder;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AddressListActivity extends AppCompatActivity {

    @Bind(R.id.lv_dizhiList)
    ListView lvDizhiList;
    @Bind(R.id.bt_add)
    Button btAdd;
    private CommonAdapter adapter;
    /**
     * Default flag for each row, keyed by list position, not by address id. initAdapter fills it
     * after every fetch and convert reads it to check each box.
     */
    private SparseArray<Boolean> sparseArray = new SparseArray<>();
    private List<MyAddressListBean.ResultBean> mDatas = new ArrayList<>();
    /**
     * The "code" extra, 0 when absent. A row tap with 1 returns that address with result 123, with
     * 2 returns result 1, and with any other value does nothing.
     */
    private int code;
    

    @Override
    protected void onResume() {
        super.onResume();
        TitleUtils titleUtils = new TitleUtils(this);
        titleUtils.setFinish().setTitle("收货地址管理");
        // Runs on every resume, including the first, so the list is loaded here and not in
        // onCreate.
        netWorkGetAddressList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        ButterKnife.bind(this);
        NetWorkServer.initRetrofit();
        code = getIntent().getIntExtra("code",0);
    }
    private void initAdapter() {
        //初始化字典
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getIs_default() == 1)
                sparseArray.put(i, true);
            else
                sparseArray.put(i, false);
        }

        // A new adapter is set on every fetch instead of notifying the old one, so convert always
        // sees freshly built marks.
        lvDizhiList.setAdapter(adapter = new CommonAdapter<MyAddressListBean.ResultBean>(AddressListActivity.this, mDatas, R.layout.listview_address) {
            @Override
            public void convert(final ViewHolder helper, final MyAddressListBean.ResultBean item) {
                final int position = helper.getPosition();
                CheckBox checkBox = helper.getView(R.id.checkbox_default);
                // Every position below mDatas.size() was filled by the loop above, so the Boolean
                // here is never missing when unboxed.
                checkBox.setChecked(sparseArray.get(position));
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //设为默认地址
                        for (int i = 0; i < mDatas.size(); i++) {
                            sparseArray.put(i, false);
                        }
                        netWorkSetDefault(item.getAddress_id(), position);
                    }
                });
                helper.setText(R.id.tv_name, item.getConsignee());
                helper.setText(R.id.tv_tel, item.getMobile());
                // Province, city, district and street are joined with no separator.
                helper.setText(R.id.tv_address, item.getProvince()+item.getCity()+item.getDistrict()+item.getAddress());
                //编辑
                helper.setOnClickListener(R.id.img_editor, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(AddressListActivity.this, AddAddressActivity.class);
                        // The edit screen gets the address id under the "code" key, while the add
                        // button sends no extra.
                        intent.putExtra("code",item.getAddress_id());
                        
                        startActivity(intent);
                    }
                });
                //删除地址
                helper.setOnClickListener(R.id.img_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        netWorkDeleteAddress(item.getAddress_id(), position);
                    }
                });
                helper.setOnClickListener(R.id.rl_address, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (code == 1){
                            Intent rIntent = new Intent();
                            rIntent.putExtra("Name",item.getConsignee());
                            rIntent.putExtra("Tel",item.getMobile());
                            rIntent.putExtra("Address_id",item.getAddress_id());
                            rIntent.putExtra("Province_id",item.getProvince_id());
                            rIntent.putExtra("City_id",item.getCity_id());
                            rIntent.putExtra("District_id",item.getDistrict_id());
                            rIntent.putExtra("Address",item.getAddress());
                            rIntent.putExtra("Province",item.getProvince());
                            rIntent.putExtra("City",item.getCity());
                            rIntent.putExtra("District",item.getDistrict());
                            // Result 123 carries the names and ids of the province, city and
                            // district along with the contact and street.
                            setResult(123,rIntent);
                            finish();
                        }else if (code == 2){
                            setResult(1);
                            finish();
                        }

                    }
                });
            }
        });
    }

    /**
     * Fetches the user's addresses. A null body is sent to onFailure as an HttpException so it is
     * only logged and the list stays as it was. A null or empty result still clears mDatas and
     * rebuilds the adapter, which shows an empty list.
     */
    private void netWorkGetAddressList() {
        Call<MyAddressListBean> call = NetWorkServer.netWork.getAddressList(UserInfo.getUserId(MyAPP.getContext()));
        call.enqueue(new Callback<MyAddressListBean>() {
            @Override
            public void onResponse(Call<MyAddressListBean> call, Response<MyAddressListBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                mDatas.clear();
                List<MyAddressListBean.ResultBean> addList = response.body().getResult();
                if (addList != null && addList.size() > 0)
                    mDatas.addAll(addList);
                initAdapter();
            }

            @Override
            public void onFailure(Call<MyAddressListBean> call, Throwable t) {
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
            }
        });
    }

    /**
     * Reloads the list only when status is 1; the server message is toasted either way, and parse
     * errors are printed and dropped.
     */
    private void netWorkDeleteAddress(int addressId, final int position) {
        NetWorkServer.netWork.deleteAddress(UserInfo.getUserId(MyAPP.getContext()), addressId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An error response has no body, so this throws and the catch below prints it
                    // without a toast.
                    String json = response.body().string();
                    JSONObject object = new JSONObject(json);
                    int status = object.getInt("status");
                    String msg = object.getString("msg");
                    if (status == 1) {
                        // Reloaded rather than removed at position, so the default marks (kept by
                        // position) and a default moved by the server follow the new list.
                        netWorkGetAddressList();
                    }
                    ToastUtil.showToast(MyAPP.getContext(), msg);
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
     * On status 1, marks the tapped position and redraws the rows through the existing adapter,
     * with no refetch. The toast shows the server message whatever the status.
     */
    private void netWorkSetDefault(int addressId, final int position) {
        NetWorkServer.netWork.setDefaultAddress(UserInfo.getUserId(MyAPP.getContext()), addressId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = response.body().string();
                    JSONObject object = new JSONObject(json);
                    int status = object.getInt("status");
                    String msg = object.getString("msg");
                    if (status == 1) {
                        sparseArray.put(position, true);
                        adapter.notifyDataSetChanged();
                    }
                    ToastUtil.showToast(MyAPP.getContext(), msg);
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
     * Opens the add screen with no extra, and the onResume refetch shows the new address on
     * return.
     */
    @OnClick(R.id.bt_add)
    public void onViewClicked() {
        startActivity(new Intent(MyAPP.getContext(), AddAddressActivity.class));
    }
}
