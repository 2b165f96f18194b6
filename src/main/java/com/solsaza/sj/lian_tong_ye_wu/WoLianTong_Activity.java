/*
 * Lists packages in a grid, one page at a time, with pull-to-refresh and load-more from
 * SmartRefreshLayout. Each request goes through the presenter, and getGoodsListWoV receives the
 * JSON reply. Depending on isLoad, the reply either replaces the list or appends to it, and the
 * reply also refreshes the category list behind the toolbar filter. Choosing a category changes
 * goodsId and reloads page 1. The fields p, isLoad, goodsListWo and adapter are shared by the
 * listeners, the filter and the response handler, and tapping a grid item opens LianTongActivity
 * for that package.
 */
package com.solsaza.sj.lian_tong_ye_wu;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.adapter.home.JingPin_Adapter;
import com.solsaza.sj.adapter.liantong_adapter.PopupWindow_Adapter;
import com.solsaza.sj.bean.goods_list.GoodsListWo_Bean;
import com.solsaza.sj.presenter.goods_list.GoodsList_Presenter;
import com.solsaza.sj.presenter.goods_list.GoodsList_PresenterImpl;
import com.solsaza.sj.utils.CustomProgressDialog;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.view.goods_list.GoodsListWo_View;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WoLianTong_Activity extends AppCompatActivity implements GoodsListWo_View {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.list_woLianTong)
    GridView listWoLianTong;
    @Bind(R.id.tv_erShou_title)
    TextView tvErShouTitle;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Starts as the intent's goodsId, is replaced by a category id when a filter is chosen, and is
     * sent with every page request.
     */
    private int goodsId;
    private CustomProgressDialog mProgressDialog;
    /**
     * One-based page number. Load-more raises it, refresh and filter reset it to 1, and a failed
     * load-more lowers it again.
     */
    private int p = 1;
    /**
     * Tells getGoodsListWoV whether to append the page (true) or replace the list (false).
     */
    private boolean isLoad = false;
    /**
     * The adapter is built on this same list object, so clear() followed by notifyDataSetChanged
     * empties the grid.
     */
    List<GoodsListWo_Bean.ResultBean.GoodsListBean> goodsListWo = new ArrayList<>();
    /**
     * Filter categories from the latest successful response; the filter button does nothing while
     * this is null or empty.
     */
    List<GoodsListWo_Bean.ResultBean.CateListBean> cateListBean = new ArrayList<>();
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_lian_tong_);
        ButterKnife.bind(this);

        mProgressDialog = new CustomProgressDialog(this, R.style.loading_dialog);
        mProgressDialog.show();
        initToolbar(R.id.toolbar, R.id.tv_erShou_title, "选套餐");
        // Must come after initToolbar, which looks up btnRight. Because the icon is null, only the
        // click listener is set.
        setToolbarRight("筛选", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cateListBean != null && cateListBean.size() > 0) {
                    showPopupWindow(toolbar);
                }
            }
        });
        // Both extras must be Integer values; a missing bundle or key, or any other type, throws
        // on unboxing or cast.
        goodsId = (int) getIntent().getExtras().get("goodsId");
        type = (int) getIntent().getExtras().get("type");
        Log.d("goodsId", "选套餐: " + goodsId + "类型--" + type);
        // First request, for page 1 in replace mode.
        network(p);

        initData();
        initEven();
    }


    /**
     * 设置监听
     */
    private void initEven() {
        // Two separate instances, but both change the activity's p and isLoad, so refresh and
        // load-more share one paging state.
        smartRefreshLayout.setOnRefreshListener(new MyRefresh());
        smartRefreshLayout.setOnLoadMoreListener(new MyRefresh());
    }

    /**
     * 获取数据
     */
    private void network(int p) {
        GoodsList_Presenter presenter = new GoodsList_PresenterImpl(this);
        presenter.getGoodsList_wo(goodsId, p);
    }

    JingPin_Adapter adapter;

    /**
     * 设置Item点击事件
     */
    private void initData() {
        // The position indexes goodsListWo, which is the list the current adapter was built on.
        listWoLianTong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WoLianTong_Activity.this, LianTongActivity.class);
                // Passes the package's goods_id as infoId, and the type unchanged.
                intent.putExtra("infoId", goodsListWo.get(position).getGoods_id());
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
    }


    /**
     * Assigned in initToolbar.
     */
    ImageView btnRight;

    /**
     * 初始化Toolbar
     */
    public Toolbar initToolbar(int id, int titleId, String titleString) {
        Toolbar toolbar = findViewById(id);
        btnRight = findViewById(R.id.btnRight);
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
        }
        return true;
    }

    /**
     * 设置筛选
     */
    protected void setToolbarRight(String text, @Nullable Integer icon, View.OnClickListener btnClick) {
        //设置图标
        if (icon != null) {
            // Runs only when an icon is given.
            btnRight.setBackgroundResource(icon);
            ViewGroup.LayoutParams linearParams = btnRight.getLayoutParams(); //取控件当前的布局参数
            // Re-applies the unchanged layout params, which requests a new layout after the
            // background change.
            btnRight.setLayoutParams(linearParams);
        }
        btnRight.setOnClickListener(btnClick);
    }

    /**
     * PopupWindow
     *
     * @param v ToolBar
     */
    public void showPopupWindow(View v) {
        View contentview = LayoutInflater.from(this).inflate(R.layout.popuplayout, null);
        // A new popup and list are built on each tap, filled from cateListBean.
        final PopupWindow popup = new PopupWindow(contentview);
        popup.setContentView(contentview);
        ListView popup_list = contentview.findViewById(R.id.popu_list);
        PopupWindow_Adapter adapter = new PopupWindow_Adapter(this, cateListBean);
        popup_list.setAdapter(adapter);
        // Fixed width of 300 px; the height follows the list.
        popup.setWidth(300);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.popupColor));

        // With a background set and outside touches allowed, a tap outside closes the popup.
        popup.setBackgroundDrawable(dw);
        popup.setOutsideTouchable(true);

        popup.setFocusable(true);

        // Below API 19, which added the gravity form, the three-argument form is used. Every other
        // level passes the extra gravity argument.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popup.showAsDropDown(v, 0, 0, Gravity.RIGHT);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            popup.showAsDropDown(v, 0, 0);
        } else {
            popup.showAsDropDown(v, 0, 0, Gravity.RIGHT);
        }

        popup_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //切换数据
                goodsListWo.clear();
                // The grid's adapter (the local adapter here is the popup's).
                if (WoLianTong_Activity.this.adapter != null) {
                    WoLianTong_Activity.this.adapter.notifyDataSetChanged();
                }
                // Later pages and refreshes also use the chosen category's id.
                goodsId = cateListBean.get(i).getId();
                // Paging is reset so that the page-1 response replaces the list.
                p = 1;
                isLoad = false;
                network(1);
                popup.dismiss();
            }
        });
    }

    @Override
    public void getGoodsListWoV(String s) {
        LogUtils.showLargeLog("联通和沃上门：" + s, 3900, "goodsWo");
        Gson g = new Gson();
        // Gson maps the JSON onto the bean, and malformed JSON throws from fromJson.
        GoodsListWo_Bean woBean = g.fromJson(s, GoodsListWo_Bean.class);
        if (woBean.getStatus() == 1) {
            mProgressDialog.dismiss();
            //PopupWindow数据
            cateListBean = woBean.getResult().getCate_list();

            // An empty or missing page leaves the current list unchanged and shows a toast
            // instead.
            if (woBean.getResult().getGoods_list() != null && woBean.getResult().getGoods_list().size() > 0) {
                if (!isLoad) {
                    //list数据
                    goodsListWo = woBean.getResult().getGoods_list();
                    adapter = new JingPin_Adapter(1, this, goodsListWo);
                    listWoLianTong.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else if (isLoad) {
                    // For example, with 10 items shown and 10 more arriving, the list grows to 20
                    // and the selection moves to position 9, the last of the old items.
                    int oldSize = goodsListWo.size();
                    goodsListWo.addAll(woBean.getResult().getGoods_list());
                    // A new adapter is set on the same grown list each time.
                    adapter = new JingPin_Adapter(1, this, goodsListWo);
                    listWoLianTong.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    //显示当前刷新或加载位置
                    listWoLianTong.setSelection(oldSize - 1);
                }
                // Both indicators are finished whichever one triggered the request, after delays
                // of 2000 ms and 1000 ms.
                smartRefreshLayout.finishLoadMore(2000);
                smartRefreshLayout.finishRefresh(1000);
            } else {
                smartRefreshLayout.finishLoadMore(600);
                smartRefreshLayout.finishRefresh(600);
                ToastUtil.showToast(this, "---没有更多啦---");
            }
        } else {
            // On failure the loading dialog closes and both indicators finish; a next page that did
            // not come is asked for again by the next load-more.
            mProgressDialog.dismiss();
            smartRefreshLayout.finishLoadMore(600);
            smartRefreshLayout.finishRefresh(600);
            if (isLoad) {
                p = p - 1;
            }
            ToastUtil.showToast(MyAPP.getContext(), woBean.getMsg());
        }
    }

    /**
     * 刷新加载
     */
    private class MyRefresh implements OnRefreshListener, OnLoadMoreListener {
        /**
         * 加载
         */
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // For example, p goes from 1 to 2, and page 2 is then appended when it arrives.
            isLoad = true;
            p = p + 1;
            network(p);
        }

        /**
         * 刷新
         */
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Replace mode from page 1, so the response becomes the whole list.
            isLoad = false;
            p = 1;
            // The list is cleared before page 1 is requested, and the grid shows it empty until
            // the response arrives.
            goodsListWo.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            network(1);
        }
    }
}
