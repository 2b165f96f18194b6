/*
 * Lists the user's reservations as three swipeable pages under a tab strip and always opens on the
 * first page. onCreate inflates the layout, passes the view tree to ScreenAdapterTools and binds
 * the fields; only then does initData build the pager, since it needs the bound views.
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

public class ReservationActivity extends AppCompatActivity {

    @Bind(R.id.order_tabLayout)
    TabLayout orderTabLayout;
    @Bind(R.id.order_viewpager)
    ViewPager orderViewpager;
    private FragmentAdapter fragmentAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        String[] title = new String[]{"全部", "联通业务", "沃上门"};
        // The title array goes to the adapter with the reservation constant. setupWithViewPager
        // below labels the tabs from the adapter's page titles, so the array order gives the tab
        // order.
        fragmentAdapter = new FragmentAdapter(FragmentNum.FRAGMENT_RESERVATION, title, getSupportFragmentManager());
        orderViewpager.setAdapter(fragmentAdapter);
        orderTabLayout.setupWithViewPager(orderViewpager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TitleUtils titleUtils=new TitleUtils(this);
        titleUtils.setFinish().setTitle("我的预约");
    }
}
