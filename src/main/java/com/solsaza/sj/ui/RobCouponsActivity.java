/*
 * Shows a grid of coupons fetched from the server and claims one when its cell is tapped. onCreate
 * wires the adapter and click listener to the shared mData list, then requests page 1; that
 * callback appends the results to mData and refreshes the adapter. A tap reads the coupon id at
 * that position in mData and posts a claim request whose reply msg is shown as a toast. Failures
 * in both requests only go to NetworkErrorLog.
 */
package com.solsaza.sj.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.home.CouponBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.utils.CommonAdapter;
import com.solsaza.sj.utils.MyGridView;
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
import retrofit2.HttpException;
import retrofit2.Response;

public class RobCouponsActivity extends AppCompatActivity {
    /**
     * Package-visible rather than private because the binder class assigns it directly.
     */
    @Bind(R.id.gridView_coupon)
    MyGridView gridViewCoupon;
    /**
     * Backing list shared by reference with the adapter; it only grows by appending, so the
     * adapter must be notified after each change.
     */
    private List<CouponBean.ResultBean> mData = new ArrayList<>();
    private CommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rob_coupons);
        // Runs after setContentView so the decor view already holds the inflated layout.
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        // Fills gridViewCoupon; it is null before this line, so the adapter and listener setup
        // must come after it.
        ButterKnife.bind(this);
        // Must come before netWorkCouponList, which reads NetWorkServer.netWork.
        NetWorkServer.initRetrofit();
        gridViewCoupon.setAdapter(adapter = new CommonAdapter<CouponBean.ResultBean>(this, mData, R.layout.list_grid_coupon) {
            @Override
            public void convert(ViewHolder helper, CouponBean.ResultBean item) {
                // Each cell shows the coupon's money value and its category name.
                helper.setText(R.id.tv_jizhe, item.getMoney());
                helper.setText(R.id.tv_type, item.getCat_name());

            }
        });
        gridViewCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //领取优惠券
                netWorkGetCoupon(mData.get(position).getId());
            }
        });
        netWorkCouponList();
    }

    private void netWorkCouponList() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", UserInfo.getUserId(MyAPP.getContext()));
        map.put("p", 1);
        Call<CouponBean> call = NetWorkServer.netWork.getCouponList(map);
        call.enqueue(new Callback<CouponBean>() {
            @Override
            public void onResponse(Call<CouponBean> call, Response<CouponBean> response) {
                // A missing body is routed into onFailure so it is logged the same way as a
                // transport error.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Any status other than 1 is dropped without feedback; results are appended, so a
                // second call would list every coupon twice.
                if (response.body().getStatus() == 1) {
                    mData.addAll(response.body().getResult());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<CouponBean> call, Throwable t) {
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
            }
        });
    }

    private void netWorkGetCoupon(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("coupon_id", id);
        map.put("user_id", UserInfo.getUserId(MyAPP.getContext()));
        Call<ResponseBody> call = NetWorkServer.netWork.getCoupon(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body, an unreadable body or a missing msg key all end in the catch, so in
                // those cases the user sees no toast.
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String msg = jsonObject.getString("msg");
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

    @Override
    protected void onResume() {
        super.onResume();
        // Title setup runs on every resume, not once in onCreate.
        TitleUtils titleUtils = new TitleUtils(this);
        titleUtils.setFinish().setTitle("优惠券中心");
    }
}
