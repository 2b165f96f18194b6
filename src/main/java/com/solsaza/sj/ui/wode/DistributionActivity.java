/*
 * Shows three fixed distribution tabs in a view pager with no network call of its own. onCreate
 * inflates and scales the layout, binds the views and builds the pager at once. onResume sets the
 * title bar.
 */
package com.solsaza.sj.ui.wode;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solsaza.sj.R;
import com.solsaza.sj.constant.FragmentNum;
import com.solsaza.sj.utils.FragmentAdapter;
import com.solsaza.sj.utils.TitleUtils;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class DistributionActivity extends AppCompatActivity {

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private FragmentAdapter fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Unlike the coupon screen, these titles are constant, so the pager is built in onCreate
        // without waiting for data.
        String[] title = {"我的推广码", "我的团队", "分销明细"};
        fragmentAdapter = new FragmentAdapter(FragmentNum.FRAGMENT_DISTRIBUTION, title, getSupportFragmentManager());
        viewpager.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(viewpager);
    }


    @Override
    protected void onResume() {
        super.onResume();
        TitleUtils titleUtils = new TitleUtils(this);
        titleUtils.setFinish().setTitle("我的分销");

    }
}
