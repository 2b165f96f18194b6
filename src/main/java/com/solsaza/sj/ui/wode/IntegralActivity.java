/*
 * Shows the user's points screen: a tab bar over a pager with two pages, plus a text view for the
 * points total. onCreate inflates the layout, scales it, binds the views and then builds the
 * pager. The total arrives later through SendMessageValue, which is handed the text to show.
 */
package com.solsaza.sj.ui.wode;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solsaza.sj.R;
import com.solsaza.sj.constant.FragmentNum;
import com.solsaza.sj.other_fragment.integral.IntegralDetailF;
import com.solsaza.sj.utils.FragmentAdapter;
import com.solsaza.sj.utils.TitleUtils;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class IntegralActivity extends AppCompatActivity implements IntegralDetailF.CallBackValue {

    @Bind(R.id.order_tabLayout)
    TabLayout orderTabLayout;
    @Bind(R.id.order_viewpager)
    ViewPager orderViewpager;
    private FragmentAdapter fragmentAdapter;
    @Bind(R.id.tv_integral)
    TextView tvIntegral;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        // Binding has to follow setContentView, and initData relies on the bound pager and tab
        // bar.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        String[] title = { "积分明细", "积分规则" };
        fragmentAdapter = new FragmentAdapter(FragmentNum.FRAGMENT_INTEGRAL, title, getSupportFragmentManager());
        orderViewpager.setAdapter(fragmentAdapter);
        // The tab bar is linked after the adapter is set, so it can build its tabs from the
        // pager's pages.
        orderTabLayout.setupWithViewPager(orderViewpager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TitleUtils titleUtils=new TitleUtils(this);
        titleUtils.setFinish().setTitle("我的积分");
    }

    @Override
    public void SendMessageValue(String zong) {
        tvIntegral.setText(zong);
    }
}
