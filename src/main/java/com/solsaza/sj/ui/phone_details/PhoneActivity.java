/*
 * Product screen with two tabs, "商品" and "详情", paged by a ViewPager. onCreate inflates the layout,
 * scales it with ScreenAdapterTools, binds the fields, reads goods_id and is_use_quan from the
 * intent extras, then builds the pager adapter.
 */
package com.solsaza.sj.ui.phone_details;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsaza.sj.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

//手机的布局
public class PhoneActivity extends AppCompatActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.phone_tabLayout)
    TabLayout phoneTabLayout;
    @Bind(R.id.phone_viewpager)
    ViewPager phoneViewpager;
    private FragmentPhoneAdapter fragmentAdapter;
    private int goods_id;
    private int is_use_quan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_details);
        // Runs after setContentView so that the decor view already holds the inflated layout.
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        // Must come before initData, which uses phoneViewpager and phoneTabLayout.
        ButterKnife.bind(this);
        // The intent must carry extras, or getExtras returns null and this throws; a missing key
        // gives 0.
        goods_id=this.getIntent().getExtras().getInt("goods_id");
        is_use_quan=this.getIntent().getExtras().getInt("is_use_quan");
        initData();
    }
    @OnClick(R.id.back)
    public void onViewClicked() {
        //返回
        finish();
    }

    private void initData() {
        String[] title = { "商品","详情"};
        fragmentAdapter= new FragmentPhoneAdapter(title,getSupportFragmentManager(),goods_id,is_use_quan);
        phoneViewpager.setAdapter(fragmentAdapter);
        // The tabs take their labels from the adapter's getPageTitle, which returns the title
        // array.
        phoneTabLayout.setupWithViewPager(phoneViewpager);
    }
}
