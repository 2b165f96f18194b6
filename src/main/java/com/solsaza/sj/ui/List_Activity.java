/*
 * Shows the goods of one category, whose id and title come from the starting Intent, in a paged
 * grid, with a brand grid above it and sort, search and filter controls. Each user action (sort
 * button, search key, brand tap, filter popup callback, pull to refresh, load more) builds a fresh
 * parameter map from shared state and passes it to the presenter. Replies come back as JSON in
 * getGoodsListV, which replaces or appends the goods list depending on isLoad. The shared state is
 * GOODS (the sort key, or the search text in search mode), p (page), isprice (price direction) and
 * the filter values start_price, end_price, brand, spec and attr. The first successful reply is
 * also kept as shaiXuanBean, which feeds the filter popup.
 */
package com.solsaza.sj.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.adapter.CommodityList_Adapter;
import com.solsaza.sj.adapter.List_GridAdapter;
import com.solsaza.sj.bean.goods_list.GoodsList_Bean;
import com.solsaza.sj.presenter.goods_list.GoodsList_Presenter;
import com.solsaza.sj.presenter.goods_list.GoodsList_PresenterImpl;
import com.solsaza.sj.shai_xuan.FilterPopupWindow;
import com.solsaza.sj.shai_xuan.ShaiXuanCallBack;
import com.solsaza.sj.ui.phone_details.PhoneActivity;
import com.solsaza.sj.utils.CustomProgressDialog;
import com.solsaza.sj.utils.GrapeGridview;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.SimpleToolbar;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.view.goods_list.GoodsList_View;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;

/**
 * Serves as the presenter's view, since onCreate passes this to GoodsList_PresenterImpl, and as
 * the filter popup's callback. It also listens for clicks on the sort buttons and for item clicks
 * in both grids.
 */
public class List_Activity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, GoodsList_View, ShaiXuanCallBack {

    /**
     * Root view that anchors the filter popup in showFilterPopup.
     */
    private View main;
    // 排序按钮
    private RadioGroup rg_list;
    /**
     * Sort buttons, each with its own click listener. The RadioGroup only handles their checked
     * look.
     */
    private RadioButton rb_zongHe, rb_xiaoLiang, rb_jiaGe, rb_shaiXuan;
    // 品牌
    private GrapeGridview list_GridView;
    // 全部商品列表
    private GridView grid_content;
    // Toolbar
    private SimpleToolbar mSimpleToolbar;
    /**
     * Toolbar text that shows titleName.
     */
    private TextView back;
    /**
     * Search box. Its trimmed text is sent as "q", and search mode compares it with GOODS.
     */
    private EditText edit_right_title;
    // 刷新/加载
    private SmartRefreshLayout smartRefreshLayout;
    // 加载弹出框
    private CustomProgressDialog mProgressDialog;
    // 图标
    private Drawable drawable;
    /**
     * isprice is true after an ascending price request and false after a descending one. isLoad is
     * true from onLoadMore until getGoodsListV handles that reply, and it makes the reply append
     * to the list instead of replacing it.
     */
    private boolean isprice = false, isLoad = false;

    //筛选商品的关键字
    private String GOODS = "goods_id";
    private String titleName;
    /**
     * p is the page number, reset to 1 by every new query and sent as "p" only by onLoadMore.
     * brand_id is the int brand from the grid and defaults to 0. onLoadMore and onRefresh put it
     * under "brand_id" first and then overwrite it with the brand string when that is non-null.
     * For example, after tapping brand 7, both hold 7. After a filter with no brand, brand is null
     * and brand_id is 0, so paging sends 0.
     */
    private int p = 1,
            // 商品id
            goodsId,
            // 品牌ID
            brand_id;

    // 获取品牌、商品分类数据
    GoodsList_Presenter presenter;
    /**
     * Reassigned with a new map before every request, so no keys carry over between requests.
     */
    Map map;
    // 适配器
    List_GridAdapter list_GridAdapter;
    /**
     * Rebuilt on each reply and always wraps the list shown in grid_content.
     */
    CommodityList_Adapter listAdapter;
    // 集合
    GoodsList_Bean.ResultBean resultBean, shaiXuanBean;
    // 筛选弹出框
    private FilterPopupWindow shaiXuan_PopupWindow;
    /**
     * These start as empty strings and may become null after getFilter. The sort buttons always
     * put start_price and end_price, but put brand_id, spec and attr only when they are non-null.
     */
    String start_price = "", end_price = "", brand = "", spec = "", attr = "";
    // 商品分类列表
    List<GoodsList_Bean.ResultBean.GoodsListBean> goodsList = new ArrayList<>();
    // 品牌筛选列表
    List<GoodsList_Bean.ResultBean.BrandListBean> brandList = new ArrayList<>();

    /**
     * False until the first reply with status 1. That reply alone is copied into shaiXuanBean.
     */
    boolean isShaiXuan = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_);
        // Works on the view tree that setContentView just inflated, so it must come after it.
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        //获取弹出层
        mProgressDialog = new CustomProgressDialog(List_Activity.this, R.style.loading_dialog);
        // Dismissed in getGoodsListV when the first reply arrives.
        mProgressDialog.show();

        // The starting Intent must carry both extras. goodsId must be an Integer, because the cast
        // unboxes it.
        titleName = (String) getIntent().getExtras().get("titleName");
        goodsId = (int) getIntent().getExtras().get("goodsId");
        // The presenter receives this activity as its view, so replies arrive in getGoodsListV.
        presenter = new GoodsList_PresenterImpl(this);
        // The first request carries only the category id, with no sort, page or filter.
        network();

        initView();
        // Wires listeners onto the views that initView looked up, so it has to run after initView.
        initEven();

    }

    /**
     * Requests the first page by category id alone.
     */
    private void network() {
        map = new HashMap();
        map.put("id", goodsId);
        presenter.getGoodsListP(map);
    }

    private void initEven() {
        grid_content.setOnItemClickListener(this);

        // 返回 关闭页面
        mSimpleToolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left toolbar title closes the screen.
                finish();
            }
        });
        // 刷新加载
        smartRefreshLayout.setOnRefreshListener(new MyRefresh());
        // Separate instances handle refresh and load more. They hold no state of their own and
        // work only on the activity's fields.
        smartRefreshLayout.setOnLoadMoreListener(new MyRefresh());
        // 商品排序点击
        rb_zongHe.setOnClickListener(this);
        rb_xiaoLiang.setOnClickListener(this);
        rb_jiaGe.setOnClickListener(this);
        // All four buttons go to onClick, which switches on the view id.
        rb_shaiXuan.setOnClickListener(this);
        // 品牌 点击
        list_GridView.setOnItemClickListener(this);
        //默认选中
        rg_list.setOnCheckedChangeListener(new MyRadioGroup(rg_list, R.id.rb_zongHe));

    }

    private void initView() {
        //按钮
        main = findViewById(R.id.main);
        rg_list = findViewById(R.id.rg_list);
        rb_zongHe = findViewById(R.id.rb_zongHe);
        rb_xiaoLiang = findViewById(R.id.rb_xiaoLiang);
        rb_jiaGe = findViewById(R.id.rb_jiaGe);
        rb_shaiXuan = findViewById(R.id.rb_shaiXuan);
        // Matches the default GOODS value, "goods_id".
        rb_zongHe.setChecked(true);
        // 刷新/加载
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // 列表
        grid_content = findViewById(R.id.grid_content);
        // 返回
        mSimpleToolbar = findViewById(R.id.mSimpleToolbar);
        back = findViewById(R.id.back);
        // Shows the category title passed in through the Intent.
        back.setText(titleName);
        edit_right_title = findViewById(R.id.edit_right_title);
        // 搜索
        edit_right_title.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager m = (InputMethodManager) List_Activity.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 隐藏键盘
                    m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // A blank query shows a toast and sends no request.
                    if (edit_right_title.getText().toString().trim().isEmpty() || edit_right_title.getText().toString().trim().equals("")) {
                        ToastUtil.showToast(MyAPP.getContext(), "请输入要搜索的关键词");
                    } else {
                        // Search mode stores the query itself in GOODS. onLoadMore and onRefresh
                        // recognise this mode when GOODS equals the box's current trimmed text.
                        // The search request sends only id and q, so sort, brand and filter keys
                        // are left out.
                        GOODS = edit_right_title.getText().toString().trim();
                        p = 1;
                        // The Commons Collections HashedMap serves the same Map role as the
                        // HashMap used elsewhere.
                        map = new HashedMap();
                        map.put("id", goodsId);
                        map.put("q", edit_right_title.getText().toString().trim());
                        presenter.getGoodsListP(map);
                    }
                }
                // Returning false leaves the key unconsumed, so the EditText still handles it too.
                return false;
            }
        });

        // 品牌列表
        list_GridView = findViewById(R.id.list_GridView);
    }

    /**
     * The three sort cases build one map shape: id, sort, q when the box is not blank, the price
     * range, and then brand_id, spec and attr when non-null. No "p" is put, and isLoad is left
     * alone, so the reply replaces the list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 综合排序
            case R.id.rb_zongHe:
                // Comprehensive sort resets GOODS, the page and the price direction, and puts the
                // neutral price icon back.
                GOODS = "goods_id";
                p = 1;
                isprice = false;
                //价格图标还原
                drawable = rb_jiaGe.getResources().getDrawable(R.drawable.jiage);
                rb_jiaGe.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                map = new HashMap();
                map.put("id", goodsId);
                // 综合排序点击
                map.put("sort", "goods_id");
                // The current search text goes along with a sort request only when it is not
                // blank.
                if (!(edit_right_title.getText().toString().trim().isEmpty() || edit_right_title.getText().toString().trim()
                        .equals(""))) {
                    map.put("q", edit_right_title.getText().toString().trim());
                }
                map.put("start_price", start_price);
                map.put("end_price", end_price);
                if (brand != null) {
                    map.put("brand_id", brand);
                }
                if (spec != null) {
                    map.put("spec", spec);
                }
                if (attr != null) {
                    map.put("attr", attr);
                }

                presenter.getGoodsListP(map);
                break;

            // 销量排序
            case R.id.rb_xiaoLiang:
                // Sales sort follows the same steps as the comprehensive case, using the
                // "sales_sum" key.
                GOODS = "sales_sum";
                p = 1;
                isprice = false;
                //价格图标还原
                drawable = rb_jiaGe.getResources().getDrawable(R.drawable.jiage);
                rb_jiaGe.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                map = new HashMap();
                map.put("id", goodsId);
                // 销量排序
                map.put("sort", "sales_sum");
                if (!(edit_right_title.getText().toString().trim().isEmpty() || edit_right_title.getText().toString().trim()
                        .equals(""))) {
                    map.put("q", edit_right_title.getText().toString().trim());
                }
                map.put("start_price", start_price);
                map.put("end_price", end_price);
                if (brand != null) {
                    map.put("brand_id", brand);
                }
                if (spec != null) {
                    map.put("spec", spec);
                }
                if (attr != null) {
                    map.put("attr", attr);
                }

                presenter.getGoodsListP(map);
                break;

            // 价格排序
            case R.id.rb_jiaGe:
                // The first click sends ascending and sets isprice. The next click sends
                // descending and clears it. Other sort buttons and an applied filter clear isprice,
                // so the next price click starts at ascending again.
                GOODS = "shop_price";
                // Every price click starts again from page 1.
                p = 1;

                // 切换价格升序/降序及右侧图标
                if (!isprice) {
                    // The ascending icon goes on the right side of the price button.
                    drawable = rb_jiaGe.getResources().getDrawable(R.drawable.jgsheng);
                    rb_jiaGe.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isprice = true;
                    map = new HashMap();
                    map.put("id", goodsId);
                    map.put("sort", "shop_price");
                    map.put("sort_asc", "asc");
                    if (!(edit_right_title.getText().toString().trim().isEmpty() || edit_right_title.getText().toString().trim()
                            .equals(""))) {
                        map.put("q", edit_right_title.getText().toString().trim());
                    }
                    map.put("start_price", start_price);
                    map.put("end_price", end_price);
                    if (brand != null) {
                        map.put("brand_id", brand);
                    }
                    if (spec != null) {
                        map.put("spec", spec);
                    }
                    if (attr != null) {
                        map.put("attr", attr);
                    }
                    presenter.getGoodsListP(map);
                    // Returning here stops the next block from seeing isprice just set to true and
                    // flipping it straight back to descending.
                    return;
                }

                // Reached only when the previous price click sent ascending.
                if (isprice) {
                    drawable = rb_jiaGe.getResources().getDrawable(R.drawable.jgjiang);
                    rb_jiaGe.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isprice = false;
                    map = new HashMap();
                    map.put("id", goodsId);
                    map.put("sort", "shop_price");
                    map.put("sort_asc", "desc");
                    if (!(edit_right_title.getText().toString().trim().isEmpty() || edit_right_title.getText().toString().trim()
                            .equals(""))) {
                        map.put("q", edit_right_title.getText().toString().trim());
                    }
                    map.put("start_price", start_price);
                    map.put("end_price", end_price);
                    if (brand != null) {
                        map.put("brand_id", brand);
                    }
                    if (spec != null) {
                        map.put("spec", spec);
                    }
                    if (attr != null) {
                        map.put("attr", attr);
                    }
                    presenter.getGoodsListP(map);
                }

                break;

            // 筛选
            case R.id.rb_shaiXuan:
                // The sort and its direction stay for paging until a filter is applied
                // (getFilter). Nothing opens before the first successful reply.
                if (shaiXuanBean == null) {
                    // Before the first successful reply there is no data to build the popup from,
                    // so the click does nothing.
                    break;
                }
                //价格图标还原
                drawable = rb_jiaGe.getResources().getDrawable(R.drawable.jiage);
                rb_jiaGe.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                // Built from shaiXuanBean, the first successful reply.
                shaiXuan_PopupWindow = new FilterPopupWindow(this, shaiXuanBean, this);
                // The popup gets this activity as its callback, so applying a filter ends in
                // getFilter.
                shaiXuan_PopupWindow.showFilterPopup(main);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Both grids share this listener, and the parent's id tells them apart.
        switch (parent.getId()) {

            // 品牌商品分类
            case R.id.list_GridView:
                {
                    // Highlights the tapped brand cell and sets every other cell's logo area to
                    // white.
                    for (int i = 0; i < parent.getCount(); i++) {
                        View v = list_GridView.getChildAt(i).findViewById(R.id.ll_commodity_Logo);
                        if (position == i) {
                            // 选中的品牌高亮
                            v.setBackground(getResources().getDrawable(R.drawable.phonexuanzhong));
                        } else {
                            v.setBackgroundColor(getResources().getColor(R.color.whiteColor));
                        }
                    }
                    // The brand is kept (as brand) and resent by the sort buttons, onRefresh and
                    // onLoadMore. This request itself drops the sort, search and filter keys.
                    brand_id = brandList.get(position).getId();
                    brand = String.valueOf(brand_id);
                    p = 1;
                    map = new HashMap();
                    map.put("id", goodsId);
                    // Sends the int brand id, while the field brand keeps the string form for
                    // later requests.
                    map.put("brand_id", brand_id);
                    presenter.getGoodsListP(map);
                }
                break;
            // 全部商品
            case R.id.grid_content:
                {
                    Intent intent = new Intent(List_Activity.this, PhoneActivity.class);
                    // Passes the clicked item's goods_id and is_use_quan to PhoneActivity.
                    // goodsList is the list the adapter was last built from.
                    intent.putExtra("goods_id", goodsList.get(position).getGoods_id());
                    intent.putExtra("is_use_quan", goodsList.get(position).getIs_use_quan());
                    startActivity(intent);
                }
                break;
        }

    }

    @Override
    public void getFilter(Map map) {

        // Each value is cast to String, so the popup's map must hold Strings. An absent key reads
        // as null and leaves that key out below.
        start_price = (String) map.get("start_price");
        end_price = (String) map.get("end_price");
        brand = (String) map.get("brand_id");
        spec = (String) map.get("spec");
        attr = (String) map.get("attr");
        // Clears any brand chosen in the grid, so later paging sends only the popup's brand, or 0
        // if none.
        brand_id = 0;
        p = 1;
        GOODS = "goods_id";
        // Applying a filter returns to comprehensive order, so paging takes the "goods_id" branch.
        isprice = false;

        // Keys with null values are left out rather than sent as null. No sort key is sent, so
        // later paging follows the default order.
        Map filterMap = new HashMap();
        filterMap.put("id", goodsId);
        if (start_price != null)
            filterMap.put("start_price", start_price);
        if (end_price != null)
            filterMap.put("end_price", end_price);
        if (brand != null)
            filterMap.put("brand_id", brand);
        if (spec != null)
            filterMap.put("spec", spec);
        if (attr != null)
            filterMap.put("attr", attr);
        presenter.getGoodsListP(filterMap);
        // Debug log of the applied filter values.
        Log.d("filter", "getFilter: id:" + goodsId + "\n最低价: " + start_price + "\n最高价: " + end_price + "\n品牌: " + brand + "\n规格: " + spec + "\n属性: " + attr);
    }

    // 商品列表
    @Override
    public void getGoodsListV(String success) {
        // 控制台log (长度)
        LogUtils.showLargeLog("商品分类：" + success, 3900, "goodsList");
        // The whole reply string is parsed into GoodsList_Bean. Status 1 means success, and any
        // other status goes to the else branch.
        Gson gson = new Gson();
        GoodsList_Bean goodsListBean = gson.fromJson(success, GoodsList_Bean.class);
        if (goodsListBean.getStatus() == 1) {
            // The loading dialog shown in onCreate is closed by the first reply, success or not.
            mProgressDialog.dismiss();
            // Keeps the first successful result for the filter popup. Later results only update
            // resultBean.
            if (!isShaiXuan) {
                resultBean = goodsListBean.getResult();
                shaiXuanBean = resultBean;
                isShaiXuan = true;
            } else {
                resultBean = goodsListBean.getResult();
            }
            if (resultBean.getGoods_list() != null && resultBean.getGoods_list().size() > 0) {
                // A normal reply replaces goodsList. A load-more reply appends to it.
                if (!isLoad) {
                    goodsList = resultBean.getGoods_list();
                    // A new adapter is built each time rather than updating the old one in place.
                    listAdapter = new CommodityList_Adapter(List_Activity.this, goodsList);
                    grid_content.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                } else if (isLoad) {
                    goodsList.addAll(resultBean.getGoods_list());
                    listAdapter = new CommodityList_Adapter(List_Activity.this, goodsList);
                    grid_content.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                    // setAdapter scrolls back to the top, so this scrolls to the last item of the
                    // old list. For example, with 10 old items and 10 new ones, the position is 20
                    // - 10 - 1 = 9.
                    grid_content.setSelection(goodsList.size() - resultBean.getGoods_list().size() - 1);
                    isLoad = false;
                }

                // Closes both indicators after a 1000 ms delay, whichever one started the request.
                smartRefreshLayout.finishLoadMore(1000);
                smartRefreshLayout.finishRefresh(1000);
            } else {
                // An empty page closes the indicators sooner, after 600 ms.
                smartRefreshLayout.finishLoadMore(600);
                smartRefreshLayout.finishRefresh(600);
                // An empty first page clears the grid by giving it an adapter with a null list. An
                // empty load-more keeps the items already shown, and p is not stepped back.
                if (!isLoad) {
                    listAdapter = new CommodityList_Adapter(List_Activity.this, null);
                    grid_content.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                }
                isLoad = false;
                // The "no more" toast appears for both an empty first page and an empty next page.
                ToastUtil.showToast(MyAPP.getContext(), "---没有更多啦---");
            }


            //品牌
            if (resultBean.getBrand_list() != null && resultBean.getBrand_list().size() > 0) {
                // The brand grid and brandList, which onItemClick indexes, are both taken only
                // from the first non-empty brand list; later replies leave them as shown.
                if (list_GridAdapter == null) {
                    // brandList is replaced only here, so its indices stay in step with the brand
                    // adapter.
                    brandList = resultBean.getBrand_list();
                    list_GridAdapter = new List_GridAdapter(List_Activity.this, brandList);
                    list_GridView.setAdapter(list_GridAdapter);
                }
            }

        } else {
            // For any status other than 1, the server message is shown, the lists are left as
            // they are, the dialog and refresh indicators close, and a page that did not arrive
            // is asked for again by the next load-more.
            mProgressDialog.dismiss();
            smartRefreshLayout.finishLoadMore(600);
            smartRefreshLayout.finishRefresh(600);
            if (isLoad) {
                // For example, if the request for page 3 fails, p goes back to 2 and the next
                // load-more asks for 3 again.
                p = p - 1;
            }
            isLoad = false;
            ToastUtil.showToast(MyAPP.getContext(), goodsListBean.getMsg());
        }
    }

    // 刷新/加载
    private class MyRefresh implements OnRefreshListener, OnLoadMoreListener {


        /**
         * Load more repeats the last query with the next page number.
         */
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            isLoad = true;
            // Incremented before the request is sent; rolled back only when the reply's status is
            // not 1.
            p = p + 1;
            // Picks the request from GOODS: "goods_id", "sales_sum" or "shop_price", or otherwise
            // the search text.
            if (GOODS.equals("goods_id")) {       // 综合排序
                map = new HashMap();
                map.put("id", goodsId);
                map.put("sort", "goods_id");
                // Overwritten by the brand string just below whenever brand is non-null.
                map.put("brand_id", brand_id);
                map.put("p", p);
                map.put("start_price", start_price);
                map.put("end_price", end_price);
                if (brand != null)
                    map.put("brand_id", brand);
                if (spec != null)
                    map.put("spec", spec);
                if (attr != null)
                    map.put("attr", attr);

                presenter.getGoodsListP(map);
            } else if (GOODS.equals("sales_sum")) {       //销量排序
                map = new HashMap();
                map.put("id", goodsId);
                map.put("sort", "sales_sum");
                map.put("brand_id", brand_id);
                map.put("p", p);
                map.put("start_price", start_price);
                map.put("end_price", end_price);
                if (brand != null)
                    map.put("brand_id", brand);
                if (spec != null)
                    map.put("spec", spec);
                if (attr != null)
                    map.put("attr", attr);

                presenter.getGoodsListP(map);
            } else if (GOODS.equals("shop_price")) {      // 价格
                // isprice is false after a descending price click and true after an ascending one.
                // Paging therefore keeps the direction last requested: one click means asc, and a
                // second click means desc.
                if (!isprice) {
                    map = new HashMap();
                    map.put("id", goodsId);
                    map.put("brand_id", brand_id);
                    map.put("sort", "shop_price");
                    map.put("sort_asc", "desc");
                    map.put("p", p);
                    map.put("start_price", start_price);
                    map.put("end_price", end_price);
                    if (brand != null)
                        map.put("brand_id", brand);
                    if (spec != null)
                        map.put("spec", spec);
                    if (attr != null)
                        map.put("attr", attr);
                    presenter.getGoodsListP(map);
                } else if (isprice) {
                    map = new HashMap();
                    map.put("id", goodsId);
                    map.put("brand_id", brand_id);
                    map.put("sort", "shop_price");
                    map.put("sort_asc", "asc");
                    map.put("p", p);
                    map.put("start_price", start_price);
                    map.put("end_price", end_price);
                    if (brand != null)
                        map.put("brand_id", brand);
                    if (spec != null)
                        map.put("spec", spec);
                    if (attr != null)
                        map.put("attr", attr);

                    presenter.getGoodsListP(map);
                }
            } else if (GOODS.equals(edit_right_title.getText().toString().trim())) {        //输入搜索
                map = new HashMap();
                map.put("id", goodsId);
                map.put("p", p);
                map.put("q", edit_right_title.getText().toString().trim());
                presenter.getGoodsListP(map);
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Refresh builds the same maps as onLoadMore but without "p", and starts again at page 1.
            isLoad = false;
            p = 1;
            // Same dispatch on GOODS as onLoadMore.
            if (GOODS.equals("goods_id")) {       // 综合排序
                map = new HashMap();
                map.put("id", goodsId);
                map.put("sort", "goods_id");
                map.put("brand_id", brand_id);
                map.put("start_price", start_price);
                map.put("end_price", end_price);
                if (brand != null)
                    map.put("brand_id", brand);
                if (spec != null)
                    map.put("spec", spec);
                if (attr != null)
                    map.put("attr", attr);
                presenter.getGoodsListP(map);
            } else if (GOODS.equals("sales_sum")) {       // 销量排序
                map = new HashMap();
                map.put("id", goodsId);
                map.put("sort", "sales_sum");
                map.put("brand_id", brand_id);
                map.put("start_price", start_price);
                map.put("end_price", end_price);
                if (brand != null)
                    map.put("brand_id", brand);
                if (spec != null)
                    map.put("spec", spec);
                if (attr != null)
                    map.put("attr", attr);
                presenter.getGoodsListP(map);
            } else if (GOODS.equals("shop_price")) {      // 价格
                // The direction mapping matches onLoadMore: false means desc, true means asc.
                if (!isprice) {
                    map = new HashMap();
                    map.put("id", goodsId);
                    map.put("brand_id", brand_id);
                    map.put("sort", "shop_price");
                    map.put("sort_asc", "desc");
                    map.put("start_price", start_price);
                    map.put("end_price", end_price);
                    if (brand != null)
                        map.put("brand_id", brand);
                    if (spec != null)
                        map.put("spec", spec);
                    if (attr != null)
                        map.put("attr", attr);
                    presenter.getGoodsListP(map);
                } else if (isprice) {
                    map = new HashMap();
                    map.put("id", goodsId);
                    map.put("brand_id", brand_id);
                    map.put("sort", "shop_price");
                    map.put("sort_asc", "asc");
                    map.put("start_price", start_price);
                    map.put("end_price", end_price);
                    if (brand != null)
                        map.put("brand_id", brand);
                    if (spec != null)
                        map.put("spec", spec);
                    if (attr != null)
                        map.put("attr", attr);
                    presenter.getGoodsListP(map);
                }
            } else if (GOODS.equals(edit_right_title.getText().toString().trim())) {
                map = new HashMap();
                map.put("id", goodsId);
                map.put("q", edit_right_title.getText().toString().trim());
                presenter.getGoodsListP(map);
            }

        }

    }

    // radiobutton 点击
    private class MyRadioGroup implements RadioGroup.OnCheckedChangeListener {
        /**
         * Calls the empty handler once with the given id, which changes nothing.
         */
        public MyRadioGroup(RadioGroup group, @IdRes int checkedId) {
            onCheckedChanged(group, checkedId);
        }

        /**
         * The body is empty, so changes in which button is checked trigger no work here.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        }
    }

}
