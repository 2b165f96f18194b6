/*
 * Lists the repairable phone models of one brand as groups, each expanding into its colours, and
 * opens the fault screen for the chosen model and colour. onCreate reads goodsId from the intent
 * and asks the presenter for the models. getWXJiXingV turns the JSON reply into groupList and an
 * ExpandablePhone_Adapter. A child click reads the group and child at the clicked positions from
 * groupList and passes their names and ids to WeiXiu2_Activity, with goodsId as the brand id.
 */
package com.solsaza.sj.ui.wei_xiu_ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.adapter.wei_xiu_adapter.ExpandablePhone_Adapter;
import com.solsaza.sj.bean.wei_xiu.XingHao_Bean;
import com.solsaza.sj.presenter.wei_xiu.WeiXiu_Presen;
import com.solsaza.sj.presenter.wei_xiu.WeiXiu_PresenImpl;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.view.wei_xiu.WeiXiuXingHao_View;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

public class WeiXiu_Activity extends AppCompatActivity implements WeiXiuXingHao_View {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_weiXiu_phone)
    TextView tvWeiXiuPhone;
    @Bind(R.id.expanded_weiXiu)
    ExpandableListView expandedWeiXiu;
    @Bind(R.id.tv_erShou_title)
    TextView tvErShouTitle;
    /**
     * Each successful reply replaces this list. Child clicks index into it by group and child
     * position, so it has to stay the list the current adapter was built from.
     */
    List<XingHao_Bean.ResultBean> groupList = new ArrayList<>();
    int goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_xiu_);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, R.id.tv_erShou_title, "手机维修");
        // goodsId must be present as an int extra, because the unboxing cast throws otherwise. It
        // serves both as the key for the model query and as the brand_id passed on.
        goodsId = (int) getIntent().getExtras().get("goodsId");
        network();
        // The listeners can be set after the request is sent, because no group can be expanded or
        // clicked until a reply has set an adapter.
        initData();
    }

    private void network() {
        WeiXiu_Presen presen = new WeiXiu_PresenImpl(this);
        presen.getWeiXiuJiXing(UserInfo.getUserId(this), goodsId);
    }

    private void initData() {
        expandedWeiXiu.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding group 1 of 3 collapses groups 0 and 2, so at most one model's colours
                // show at a time.
                int count = expandedWeiXiu.getExpandableListAdapter().getGroupCount();
                for (int j = 0; j < count; j++) {
                    if (j != groupPosition) {
                        expandedWeiXiu.collapseGroup(j);
                    }
                }
            }
        });
        expandedWeiXiu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning false lets the list expand or collapse the group itself.
                return false;
            }
        });
        expandedWeiXiu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Example: tapping colour 0 under group 1 sends group 1's name as xinghao, that
                // colour's name as color, group 1's id as jixing_id and the colour's id as
                // yanse_id. These are the keys WeiXiu2_Activity.setData reads.
                Intent intent = new Intent(MyAPP.getContext(), WeiXiu2_Activity.class);
                intent.putExtra("xinghao", groupList.get(groupPosition).getName());
                intent.putExtra("color", groupList.get(groupPosition).getYanse().get(childPosition).getName());
                intent.putExtra("jixing_id", groupList.get(groupPosition).getId());
                intent.putExtra("yanse_id", groupList.get(groupPosition).getYanse().get(childPosition).getId());
                intent.putExtra("brand_id", goodsId);
                Log.d("手机故障", "型号: " + groupList.get(groupPosition).getName() + "\t颜色:" + groupList.get(groupPosition).getYanse().get(childPosition).getName()
                        + "\t品牌id：" + goodsId + "\t机型id：" + groupList.get(groupPosition).getId() + "\t颜色id:" + groupList.get(groupPosition).getYanse().get(childPosition).getId()
                );
                startActivity(intent);
                // Returning true marks the child click as handled.
                return true;
            }
        });

    }

    /**
     * Replaces the toolbar's own title with titleString in the separate TextView and turns on the
     * up arrow, which onOptionsItemSelected handles by finishing.
     */
    public Toolbar initToolbar(int id, int titleId, String titleString) {
        Toolbar toolbar = findViewById(id);
        toolbar.setTitle("");
        TextView textView = findViewById(titleId);
        textView.setText(titleString);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void getWXJiXingV(String s) {
        LogUtils.showLargeLog("维修型号:" + s, 3900, "xinghao");
        Gson g = new Gson();
        XingHao_Bean xingHaoBean = g.fromJson(s, XingHao_Bean.class);
        if (xingHaoBean.getStatus() == 1) {
            groupList = xingHaoBean.getResult();
            if (groupList != null && groupList.size() > 0) {
                ExpandablePhone_Adapter adapter = new ExpandablePhone_Adapter(this, groupList);
                expandedWeiXiu.setAdapter(adapter);
            }
        } else {
            ToastUtil.showToast(this,xingHaoBean.getMsg());
        }

    }
}
