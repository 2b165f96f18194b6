/*
 * Shows the user's service orders as four swipeable pages under tabs and opens on the first. The
 * layout is inflated, handed to ScreenAdapterTools and bound before initData builds the adapter,
 * because initData uses the bound pager and tab strip. onResume resets the title bar each time the
 * screen is shown.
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

public class ServiceOrderActivity extends AppCompatActivity {

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private FragmentAdapter fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        ButterKnife.bind(this);
        initData();
    }
    private void initData() {
        String[] title = new String[]{"全部", "维修中", "待评价", "已完成"};
        fragmentAdapter = new FragmentAdapter(FragmentNum.FRAGMENT_SERVICE, title, getSupportFragmentManager());
        viewpager.setAdapter(fragmentAdapter);
        // Must follow setAdapter so that the tabs match the adapter's pages and their titles.
        tabLayout.setupWithViewPager(viewpager);
    }
    @Override
    protected void onResume() {
        super.onResume();
        TitleUtils titleUtils=new TitleUtils(this);
        titleUtils.setFinish().setTitle("我的维修");
    }
}
