/*
 * Shows the user's coupons in three tabs whose titles carry counts from the server. onCreate binds
 * the views and sends one request. Its reply fills the three counters and only then calls
 * initData, which builds the pager and links the tabs, so the titles show the fetched numbers. The
 * title bar is set in onResume.
 */
package com.solsaza.sj.ui.wode;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.wode.MyCouponBean;
import com.solsaza.sj.constant.FragmentNum;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.utils.FragmentAdapter;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.TitleUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CouponActivity extends AppCompatActivity {

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private FragmentAdapter fragmentAdapter;
    /**
     * Counts for unused, used and expired coupons. They stay 0 when the status is not 1, so each
     * title then reads (0).
     */
    private int weishiyong;
    private int shiyongjilu;
    private int guoqi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        ButterKnife.bind(this);
        netWork();
    }

    private void initData() {
        // Example: counts 3, 1 and 0 give "未使用(3)", "使用记录(1)" and "已过期(0)".
        String[] title = {"未使用("+weishiyong+")", "使用记录("+shiyongjilu+")", "已过期("+guoqi+")"};
        fragmentAdapter = new FragmentAdapter(FragmentNum.FRAGMENT_COUPON, title, getSupportFragmentManager());
        viewpager.setAdapter(fragmentAdapter);
        // Linked after the adapter is set, so the tabs are built from its pages.
        tabLayout.setupWithViewPager(viewpager);
    }


    @Override
    protected void onResume() {
        super.onResume();
        TitleUtils titleUtils = new TitleUtils(this);
        titleUtils.setFinish().setTitle("我的优惠券");

    }

    private void netWork() {
        NetWorkServer.initRetrofit();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id",UserInfo.getUserId(MyAPP.getContext()));
        // Only page 1 is requested, and only its counts are used here.
        map.put("P",1);
        Call<MyCouponBean> call = NetWorkServer.netWork.getMyCoupon(map);
        call.enqueue(new Callback<MyCouponBean>() {
            @Override
            public void onResponse(Call<MyCouponBean> call, Response<MyCouponBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Any status other than 1 shows the server message instead of reading counts.
                if (response.body().getStatus() == 1){
                    weishiyong =  response.body().getResult().getCount().getCount_weishiyong();
                    shiyongjilu = response.body().getResult().getCount().getCount_yishiyong();
                    guoqi = response.body().getResult().getCount().getCount_guoqi();
                }else {
                    ToastUtil.showToast(MyAPP.getContext(),response.body().getMsg());
                }
                // Runs in both branches. On a network failure or an HTTP error it never runs, and
                // the pager stays without an adapter.
                initData();
            }

            @Override
            public void onFailure(Call<MyCouponBean> call, Throwable t) {
                NetworkErrorLog.printLog(MyAPP.getContext(),t);
            }
        });
    }
}
