/*
 * Shows one item across two swipeable pages, 商品 and 详情, with tabs above them and a back control
 * that closes the screen. The item id and type come from the launching Intent and go to the pager
 * adapter.
 */
package com.solsaza.sj.lian_tong_ye_wu;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsaza.sj.R;

public class LianTongActivity extends AppCompatActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.phone_tabLayout)
    TabLayout phoneTabLayout;
    @Bind(R.id.ll_5)
    LinearLayout ll5;
    @Bind(R.id.phone_viewpager)
    ViewPager phoneViewpager;
    private FragmentLianTongAdapter fragmentAdapter;
    private int goodsId;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lian_tong);
        ButterKnife.bind(this);
        //从Intent中取出商品Id和类型
        goodsId = (int) getIntent().getExtras().get("infoId");
        type = (int) getIntent().getExtras().get("type");
        //初始化数据
        initData();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private void initData() {
        // Two titles give two pages, matching positions 0 and 1, the ones the fragment factory
        // builds.
        String[] title = new String[]{"商品", "详情"};
        fragmentAdapter = new FragmentLianTongAdapter(title, getSupportFragmentManager(), goodsId,type);
        phoneViewpager.setAdapter(fragmentAdapter);
        //关联ViewPager
        phoneTabLayout.setupWithViewPager(phoneViewpager);
    }
}
