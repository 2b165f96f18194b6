/*
 * Shows the user's orders as swipeable pages under a tab strip and can open on a tab the caller
 * picks. onCreate inflates the layout, hands the view tree to ScreenAdapterTools and binds the
 * fields before initData builds the pager, because initData uses the bound views. onResume sets up
 * the title bar each time the screen comes back.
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

public class OrderInfoActivity extends AppCompatActivity {

    @Bind(R.id.order_tabLayout)
    TabLayout orderTabLayout;
    @Bind(R.id.order_viewpager)
    ViewPager orderViewpager;
    private FragmentAdapter fragmentAdapter;
    private int select=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        ButterKnife.bind(this);
        initData();
    }
    private void initData() {
        // -1 means the caller named no tab. An index such as 2 opens the third of the four pages,
        // counting the first title as 0.
        select = getIntent().getIntExtra("select", -1);
        String[] title = new String[]{"全部", "待付款", "待发货", "待收货"};
        fragmentAdapter = new FragmentAdapter(FragmentNum.FRAGMENT_ALLORDER, title, getSupportFragmentManager());
        orderViewpager.setAdapter(fragmentAdapter);
        // Runs after setAdapter so that the tabs are built from the adapter's pages.
        orderTabLayout.setupWithViewPager(orderViewpager);

        if(select!=-1)
        orderViewpager.setCurrentItem(select);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A new helper is made on every resume; it gives the title bar a finish action and the
        // screen title.
        TitleUtils titleUtils=new TitleUtils(this);
        titleUtils.setFinish().setTitle("我的订单");
    }
}
