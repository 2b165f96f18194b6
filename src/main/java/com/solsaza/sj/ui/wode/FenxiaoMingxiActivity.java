/*
 * Lists distribution detail entries for the current user and the id from the "id" extra. onCreate
 * binds the views, sets the title, attaches an adapter over the still-empty mDatas and then sends
 * the request. The reply replaces the contents of that same list and notifies the adapter, so
 * mDatas must be changed in place and never reassigned. A status other than 1 shows the server
 * message and leaves the list unchanged.
 */
package com.solsaza.sj.ui.wode;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.wode.MyFenxiaoMingxiBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.utils.CommonAdapter;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.TitleUtils;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.utils.ViewHolder;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FenxiaoMingxiActivity extends AppCompatActivity {

    @Bind(R.id.list)
    ListView list;
    private List<MyFenxiaoMingxiBean.ResultBean> mDatas = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Taken from the "id" extra, 0 when absent, and sent with the user id in the request.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenxiao_mingxi);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        ButterKnife.bind(this);
        TitleUtils titleUtils = new TitleUtils(this);
        titleUtils.setFinish().setTitle("分销明细");
        id = getIntent().getIntExtra("id",0);
        
        // Each row fills the description, time and points views of the listview_integral layout.
        list.setAdapter(adapter = new CommonAdapter<MyFenxiaoMingxiBean.ResultBean>(MyAPP.getContext(),mDatas,R.layout.listview_integral) {
            @Override
            public void convert(ViewHolder helper, MyFenxiaoMingxiBean.ResultBean item) {
                helper.setText(R.id.tv_content4,item.getDesc());
                // The + "" turns the time and the points into strings for setText.
                helper.setText(R.id.tv_time4,item.getChange_time()+"");
                helper.setText(R.id.tv_price4,item.getPay_points()+"");
                TextView price = helper.getView(R.id.tv_price4);
                // Example: 5 points shows red, while 0 or -3 shows green.
                if (item.getPay_points() > 0){
                    price.setTextColor(Color.RED);
                }else{
                    price.setTextColor(Color.GREEN);
                }

            }
        });
        netWork();

    }

    private void netWork() {
        NetWorkServer.initRetrofit();
        NetWorkServer.netWork.fenxiaoMingxi(UserInfo.getUserId(MyAPP.getContext()),id).enqueue(new Callback<MyFenxiaoMingxiBean>() {
            @Override
            public void onResponse(Call<MyFenxiaoMingxiBean> call, Response<MyFenxiaoMingxiBean> response) {
                // A null body is sent to onFailure as an HttpException so it is only logged.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getStatus() == 1){
                    mDatas.clear();
                    mDatas.addAll(response.body().getResult());
                    adapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(FenxiaoMingxiActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MyFenxiaoMingxiBean> call, Throwable t) {
                NetworkErrorLog.printLog(MyAPP.getContext(),t);
            }
        });
    }
}
