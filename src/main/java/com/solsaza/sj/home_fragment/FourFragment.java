/*
 * Runs the shopping cart screen. On each resume it checks the stored user id and either opens
 * login or builds the adapter and listeners and then fetches the cart. Cart rows live in mDatas,
 * which the adapter shows, and sparseArray maps each row position to its selected flag. Every
 * change, delete and fetch reply replaces mDatas with the server's list and rebuilds that map.
 * Rendering each row recomputes the select-all box and the total price from the map. The pay
 * button asks the server to place an order and, depending on the reply status, opens the confirm
 * screen or the address list.
 */
package com.solsaza.sj.home_fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.shoppingcart.GoodsCartListBean;
import com.solsaza.sj.bean.shoppingcart.PlaceTheOrderBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.ui.login.Login_Activity;
import com.solsaza.sj.ui.shopping.ConfirmAnOrderActivity;
import com.solsaza.sj.ui.wode.AddressListActivity;
import com.solsaza.sj.utils.CommonAdapter;
import com.solsaza.sj.utils.CustomProgressDialog;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.utils.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FourFragment extends Fragment {


    @Bind(R.id.list_car)
    ListView listCar;
    @Bind(R.id.checkBox_checkAll)
    CheckBox checkBoxCheckAll;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_goPay)
    TextView tvGoPay;
    private CommonAdapter adapter;
    /**
     * Application context, read when the field is set up and used for user info, intents and
     * toasts.
     */
    private Context context = MyAPP.getContext();
    /**
     * Number of rows marked true in sparseArray, counted again by each selectAll call.
     */
    private int selectNum = 0;
    /**
     * Row position to selected flag. Keys 0 to n-1 come from each item's selected value, and the
     * loops below read keys 0 to size-1, so they expect every row to have an entry.
     */
    private SparseArray<Boolean> sparseArray = new SparseArray();
    private List<GoodsCartListBean.ResultBean.CartListBean> mDatas = new ArrayList<>();
    /**
     * Sum of price times quantity over selected rows, worked out by tongji.
     */
    double total = 0;
    /**
     * Created in initData, shown when each request starts and dismissed in its callbacks.
     */
    private CustomProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_four, container, false);
        // Binding must follow inflation, because initData in onResume uses the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        int user_id = UserInfo.getUserId(context);
        // A user id of 0 counts as not logged in, so the login screen opens and nothing is loaded.
        if (user_id == 0) {
            getActivity().startActivity(new Intent(context,Login_Activity.class));
        } else {
            // Retrofit is set up first because every request uses NetWorkServer.netWork. initData
            // runs before the fetch because the fetch shows mProgressDialog and its reply redraws
            // through adapter. Each resume repeats all three steps.
            NetWorkServer.initRetrofit();
            initData();
            netWorkGetCartList();
        }

    }

    private void initData() {
        mProgressDialog = new CustomProgressDialog(getContext(), R.style.loading_dialog);
        checkBoxCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//全选
                // By the time this runs, the click has already toggled the box, so its new state
                // chooses allselected 1 or 0. Every row is then marked the same locally, for
                // example three rows all true, until the reply rebuilds the map.
                if (checkBoxCheckAll.isChecked()) {
                    checkBoxCheckAll.setChecked(true);
                    netWorkChangeCart(0,0,0,1,true);
                } else {//全部不选
                    checkBoxCheckAll.setChecked(false);
                    netWorkChangeCart(0,0,0,0,true);
                }
                for (int i = 0; i < sparseArray.size(); i++) {
                    if (checkBoxCheckAll.isChecked()) {
                        sparseArray.put(i, true);
                    } else {
                        sparseArray.put(i, false);
                    }
                }
            }
        });

        listCar.setAdapter(adapter = new CommonAdapter<GoodsCartListBean.ResultBean.CartListBean>(MyAPP.getContext(), mDatas, R.layout.listview_shoppingcar) {
            @Override
            public void convert(final ViewHolder helper, final GoodsCartListBean.ResultBean.CartListBean item) {
                helper.setText(R.id.tv_num, item.getGoods_num() + "");
                helper.setText(R.id.tv_content, item.getGoods_name());
                helper.setText(R.id.tv_price, item.getGoods_price() + "");
                helper.setText(R.id.tv_model, item.getSpec_key_name() + "");
                helper.setImageByUrl(R.id.img_commodity, item.getOriginal_img());
                // One-element arrays let the inner listeners change values captured here, because
                // inner classes can only capture effectively final locals.
                final int[] isSeleted = new int[1];
                final CheckBox[] checkBox_item = {helper.getView(R.id.checkBox_item)};
                // Position and count are captured at render time, and the listeners below use
                // these saved values.
                final int position = helper.getPosition();
                final int count = helper.getCount();
                // Read back from the text just set, so it starts at the item's quantity.
                final int[] goods_num = {Integer.parseInt(helper.getText(R.id.tv_num))};
                checkBox_item[0].setChecked(sparseArray.get(position));
                // Runs on every row render, so the select-all box and the price follow the map
                // whenever the list redraws.
                selectAll(mDatas.size());
                tongji();
                // isSeleted mirrors the row box and is sent as the selected flag with quantity
                // changes.
                if (checkBox_item[0].isChecked()) {
                    isSeleted[0] = 1;
                } else {
                    isSeleted[0] = 0;
                }
                checkBox_item[0].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the box's new state with the current quantity. selectAll and
                        // tongji then run on the current map, which changes only when the reply
                        // rebuilds it.
                        boolean checked = checkBox_item[0].isChecked();
                        if (checked) {
                            isSeleted[0] = 1;
                            netWorkChangeCart(item.getId(), goods_num[0], 1, 0,false);

                        } else {
                            isSeleted[0] = 0;
                            netWorkChangeCart(item.getId(), goods_num[0], 0, 0,false);
                        }
                        selectAll(count);
                        tongji();
                    }
                });
                helper.setOnClickListener(R.id.tv_reduce, new View.OnClickListener() {  //减
                    @Override
                    public void onClick(View view) {
                        // The count stops at 1. From 3 it goes to 2, and from 1 it stays 1, but
                        // the request is still sent.
                        if (goods_num[0] >= 2) {
                            goods_num[0] = goods_num[0] - 1;
                        }
                        netWorkChangeCart(item.getId(), goods_num[0], isSeleted[0], 0,false);
                        // The shown number and the item in mDatas update at once, so the next
                        // tongji uses the new quantity before the reply arrives.
                        helper.setText(R.id.tv_num, goods_num[0] + "");
                        mDatas.get(position).setGoods_num(goods_num[0]);

                    }
                });
                helper.setOnClickListener(R.id.tv_add, new View.OnClickListener() { //加
                    @Override
                    public void onClick(View view) {
                        // No upper limit is applied here; the server's reply decides the stored
                        // quantity.
                        goods_num[0] = goods_num[0] + 1;
                        netWorkChangeCart(item.getId(), goods_num[0], isSeleted[0], 0,false);
                        helper.setText(R.id.tv_num, goods_num[0] + "");
                        mDatas.get(position).setGoods_num(goods_num[0]);
                    }
                });
                helper.setOnClickListener(R.id.img_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removed locally at once, with its selection flag and row; the delete
                        // reply then refills mDatas with the server's list.
                        mDatas.remove(position);
                        addAparseArray();
                        adapter.notifyDataSetChanged();
                        // Deletes by the item's cart id, not by its list position.
                        netWorkDeleteCart(item.getId());
                    }
                });
            }
        });
    }

    /**
     * Builds the map from each item's selected value: 1 maps to true, 0 to false, and any other
     * value adds no key. For example, [1,0,1] becomes {0:true, 1:false, 2:true}.
     */
    private void addAparseArray() {
        sparseArray.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getSelected() == 1) {
                sparseArray.put(i, true);
            } else if (mDatas.get(i).getSelected() == 0) {
                sparseArray.put(i, false);
            }
        }

    }

    /**
     * Counts the true entries and compares that number with count. For example, 2 of 3 selected
     * clears the box, and 3 of 3 checks it.
     */
    private void selectAll(int count) {
        selectNum = 0;
        for (int i = 0; i < sparseArray.size(); i++) {
            if (sparseArray.get(i)) {
                selectNum = selectNum + 1;
            }
        }
        if (selectNum == count) {
            checkBoxCheckAll.setChecked(true);
        } else {
            checkBoxCheckAll.setChecked(false);
        }
    }

    //统计价格
    private void tongji() {
        // Each selected row adds its price string, parsed as a double, times its quantity. For
        // example, "12.5" times 2 adds 25.0.
        total = 0;
        for (int i = 0; i < sparseArray.size(); i++) {
            if (sparseArray.get(i)) {
                double goodsNum = mDatas.get(i).getGoods_num();
                total = total + Double.parseDouble(mDatas.get(i).getGoods_price()) * goodsNum;
            }
        }
        // String.valueOf prints Java's double form, so 25 shows as "￥25.0", not a fixed
        // two-decimal amount.
        String text = "￥" + String.valueOf(total);
        tvPrice.setText(text);
    }


    private void initBean() {
    }


    /**
     * 请求购物车列表数据*/
    private void netWorkGetCartList() {
        // Sends unique_id and user_id, and the cart comes back in the reply.
        mProgressDialog.show();
        Map<String,Object> map = new HashMap<>();
        Log.i("xing", "unique_id: "+UserInfo.getUniqueId(context));
        map.put("unique_id",UserInfo.getUniqueId(context));
        map.put("user_id",UserInfo.getUserId(context));
        Call<GoodsCartListBean> call = NetWorkServer.netWork.getCartList(map);
        call.enqueue(new Callback<GoodsCartListBean>() {
            @Override
            public void onResponse(Call<GoodsCartListBean> call, Response<GoodsCartListBean> response) {
                // A missing body is routed to onFailure as an HttpException, so the dialog is
                // still dismissed and the error logged.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Gson gson = new Gson();
                gson.toJson(response);
                mProgressDialog.dismiss();
                // A null view means the fragment's view was destroyed while the call was running,
                // so stopping here avoids touching unbound fields.
                if (getView() == null) {
                    return;
                }
                if(response.body().getStatus() == 1){
                    mDatas.clear();
                    mDatas.addAll(response.body().getResult().getCartList());
                    addAparseArray();
                    adapter.notifyDataSetChanged();
                    // An empty cart renders no rows, so convert never runs tongji or selectAll,
                    // and this branch clears the box and the price itself.
                    if (response.body().getResult().getCartList().size()<1){
                        checkBoxCheckAll.setChecked(false);
                        tvPrice.setText("￥00.00");
                    }
                }else {
                    ToastUtil.showToast(MyAPP.getContext(),response.body().getMsg());
                }

            }

            @Override
            public void onFailure(Call<GoodsCartListBean> call, Throwable t) {
                mProgressDialog.dismiss();
                NetworkErrorLog.printLog(context,t);
            }
        });
    }


    /**
       购物车变动更新数据*/
    private void netWorkChangeCart(int id, int goodsNum, int isSelected, int isAllselected, boolean isAll) {
        // With isAll, only allselected is sent; otherwise one row's cartid, goodsNum and selected
        // are sent. For example, adding to item 7 from 2 while selected sends cartid=7,
        // goodsNum=3, selected=1.
        mProgressDialog.show();
        Map<String,Object> map = new HashMap<>();
        map.put("user_id",UserInfo.getUserId(MyAPP.getContext()));
        map.put("unique_id",UserInfo.getUniqueId(MyAPP.getContext()));
        if (isAll){
            map.put("allselected",isAllselected);
        }else {
            map.put("cartid",id);
            map.put("goodsNum",goodsNum);
            map.put("selected",isSelected);
        }
        Call<GoodsCartListBean> call = NetWorkServer.netWork.changeCart(map);
        call.enqueue(new Callback<GoodsCartListBean>() {
            @Override
            public void onResponse(Call<GoodsCartListBean> call, Response<GoodsCartListBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                mProgressDialog.dismiss();
                if (getView() == null) {
                    return;
                }
                if(response.body().getStatus() == 1){
                    // The reply carries the whole cart. The list is refilled in place (the adapter
                    // keeps it) and the map rebuilt, so local state follows the server.
                    mDatas.clear();
                    mDatas.addAll(response.body().getResult().getCartList());
                    addAparseArray();
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtil.showToast(MyAPP.getContext(),response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<GoodsCartListBean> call, Throwable t) {
                mProgressDialog.dismiss();
                NetworkErrorLog.printLog(MyAPP.getContext(),t);
            }
        });
    }


    /**
     * The reply is used without checking its status: the list is replaced and the map rebuilt, and
     * an empty cart resets the price and the select-all box.
     */
    private void netWorkDeleteCart( int id){
        mProgressDialog.show();
        Call<GoodsCartListBean> call = NetWorkServer.netWork.deleteCart(UserInfo.getUniqueId(MyAPP.getContext()),
                UserInfo.getUserId(MyAPP.getContext()),id);
        call.enqueue(new Callback<GoodsCartListBean>() {
            @Override
            public void onResponse(Call<GoodsCartListBean> call, Response<GoodsCartListBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                mProgressDialog.dismiss();
                if (getView() == null) {
                    return;
                }
                mDatas.clear();
                mDatas.addAll(response.body().getResult().getCartList());
                addAparseArray();
                adapter.notifyDataSetChanged();
                if (response.body().getResult().getCartList().size() == 0) {
                    tvPrice.setText("￥0.00");
                    checkBoxCheckAll.setChecked(false);
                }
            }

            @Override
            public void onFailure(Call<GoodsCartListBean> call, Throwable t) {
                mProgressDialog.dismiss();
                NetworkErrorLog.printLog(MyAPP.getContext(),t);
            }
        });
    }

    /**
     * The order reply is read as raw text and parsed with Gson into PlaceTheOrderBean, then routed
     * by status. Status 1 opens the confirm screen with the bean, -2 shows the message, -3 opens
     * the address list, and any other status opens the address list with code 2 and request code
     * 291.
     */
    private void netWorkPlaceTheOrder(){
        mProgressDialog.show();
        Call<ResponseBody> call = NetWorkServer.netWork.placeTheOrder(UserInfo.getUserId(MyAPP.getContext()),
                UserInfo.getUniqueId(MyAPP.getContext()));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                mProgressDialog.dismiss();
                if (getView() == null) {
                    return;
                }
                String data = "";
                try {
                    // The body can be read only once, so its text is kept in data for both the log
                    // and the parse.
                    data = response.body().string();
                    LogUtils.showLargeLog("去结算："+data,3900,"orderOk");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                PlaceTheOrderBean bean = gson.fromJson(data,PlaceTheOrderBean.class);
                if (bean.getStatus()==1){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The bean travels inside a Bundle stored under "bundle", and the confirm
                    // screen reads it from there.
                    bundle.putSerializable("bean", bean);
                    intent.setClass(MyAPP.getContext(), ConfirmAnOrderActivity.class);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }else if (bean.getStatus()==-2){
                    ToastUtil.showToast(MyAPP.getContext(),bean.getMsg());
                }else if (bean.getStatus()== -3){
                    Intent intent = new Intent(getContext(),AddressListActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), AddressListActivity.class);
                    intent.putExtra("code", 2);
                    startActivityForResult(intent, 291);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mProgressDialog.dismiss();
                NetworkErrorLog.printLog(MyAPP.getContext(),t);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why each callback checks getView before using
        // them.
        ButterKnife.unbind(this);
    }

    /**
     * Reached through the binder's debounced listener on tv_goPay.
     */
    @OnClick(R.id.tv_goPay)
    public void onViewClicked() {
        netWorkPlaceTheOrder();
    }
}
