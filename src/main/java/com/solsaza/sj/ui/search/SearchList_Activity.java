/*
 * Shows products matching a search keyword from the launch intent in a grid, with a strip of
 * brands above it, and lets the user sort, filter by brand or popup, search again, pull to refresh
 * and page further. Every action first updates shared query fields (q, GOODS, isprice, p, brand_id
 * and the filter strings) and then sends a freshly built parameter map through
 * Search_Presenter.getSearch. Each answer comes back to getSearchV as a JSON string. getSearchV
 * uses isLoad to decide whether the products replace the list or are appended to it. Tapping a
 * product opens PhoneActivity for it.
 */
package com.solsaza.sj.ui.search;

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

import com.google.gson.Gson;
import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.adapter.CommodityList_Adapter;
import com.solsaza.sj.adapter.List_GridAdapter;
import com.solsaza.sj.bean.goods_list.GoodsList_Bean;
import com.solsaza.sj.presenter.search.Search_Presenter;
import com.solsaza.sj.presenter.search.Search_PresenterImpl;
import com.solsaza.sj.shai_xuan.FilterPopupWindow;
import com.solsaza.sj.shai_xuan.ShaiXuanCallBack;
import com.solsaza.sj.ui.phone_details.PhoneActivity;
import com.solsaza.sj.utils.CustomProgressDialog;
import com.solsaza.sj.utils.GrapeGridview;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.SimpleToolbar;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.view.search.Search_View;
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
 * The activity is its own click, item-click, view and filter-callback listener, so one onClick
 * serves the four sort/filter buttons and one onItemClick serves both grids, told apart by view
 * id.
 */
public class SearchList_Activity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, Search_View, ShaiXuanCallBack {
    private SimpleToolbar mSimpleToolbar;
    private EditText edit_right_title;

    private SmartRefreshLayout smartRefreshLayout;
    private GrapeGridview list_GridView;
    private GridView grid_content;

    private RadioGroup rg_list;
    private RadioButton rb_zongHe;
    private RadioButton rb_xiaoLiang;
    private RadioButton rb_jiaGe;
    private RadioButton rb_shaiXuan;

    /**
     * Root view used only as the anchor when the filter popup is shown.
     */
    private View main;

    //分页标识
    private int p = 1;
    /**
     * Scratch holder for the price button's arrow icon; each use reloads it before it is applied,
     * so its previous value never matters.
     */
    private Drawable drawable = null;
    /**
     * True after an ascending price sort was requested. The next price click then asks for
     * descending, and refresh and paging under the price sort pick their direction from it. Every
     * other sort, and getFilter, set it back to false.
     */
    private boolean isprice = false;
    /**
     * True only from a load-more until its response is handled. getSearchV appends when it is true
     * and replaces otherwise, then clears it; the failure branch also uses it to undo the page
     * step.
     */
    private boolean isLoad = false;

    /**
     * The current sort key, which refresh and paging repeat. Only "goods_id", "sales_sum" and
     * "shop_price" are ever assigned.
     */
    private String GOODS = "goods_id";
    /**
     * Id of the brand picked in the brand grid, or 0 after a new keyword or an applied filter.
     * Refresh and paging put it first and then let the brand string overwrite the same key.
     */
    private int brand_id;
    //筛选传参
    String start_price = "";
    /**
     * The filter values start empty and getFilter replaces them together, possibly with null when
     * the popup leaves a key out. Requests add brand_id, spec and attr only when they are not
     * null, but always put both prices, even when null.
     */
    String end_price = "";
    String brand = "";
    String spec = "";
    String attr = "";
    //搜索传参
    String q = "";

    /**
     * Backs the product adapter. A first-page response replaces this reference and a load-more
     * appends to it, and onItemClick reads ids from it by the tapped position.
     */
    List<GoodsList_Bean.ResultBean.GoodsListBean> goodsList = new ArrayList<>();
    /**
     * Must line up with the brand grid's adapter, because onItemClick turns a tapped position into
     * a brand id through this list.
     */
    List<GoodsList_Bean.ResultBean.BrandListBean> brandList = new ArrayList<>();
    private CustomProgressDialog mProgressDialog;

    Search_Presenter presenter;
    /**
     * The map of the most recent request. Each action builds a new one rather than editing the
     * last.
     */
    Map map;
    CommodityList_Adapter listAdapter;
    List_GridAdapter list_GridAdapter;
    /**
     * Result of the last successful response. It stays null until one arrives, which keeps the
     * filter button inert, and the filter popup is built from it.
     */
    GoodsList_Bean.ResultBean resultBean;
    private FilterPopupWindow shaiXuan_PopupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_);
        //加载全部布局, 及其子view
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        // The single loading dialog. getSearchV dismisses it on every response, whether it
        // succeeded or not.
        mProgressDialog = new CustomProgressDialog(this, R.style.loading_dialog);
        // Shown before the first request and dismissed when its response arrives.
        mProgressDialog.show();
        // The launch intent must carry a "q" extra; with no extras at all getExtras() returns null
        // and this line throws.
        q = (String) getIntent().getExtras().get("q");
        // The presenter has to exist before network() sends the first request, so these two calls
        // keep this order.
        presenter = new Search_PresenterImpl(this);
        network();
        initView();
        initEven();
    }


    /**
     * 网络请求
     */
    private void network() {
        // The first request sends only the keyword, with no sort, filter or page. GOODS still
        // holds its default "goods_id", so the first load-more pages by that sort.
        map = new HashMap();
        map.put("q", q);
        presenter.getSearch(map);
    }

    /**
     * 事件集合
     */
    private void initEven() {
        //返回键
        mSimpleToolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //上拉下拉刷新
        smartRefreshLayout.setOnRefreshListener(new MyRefresh());
        smartRefreshLayout.setOnLoadMoreListener(new MyRefresh());
        //radiogroup事件
        rb_zongHe.setOnClickListener(this);
        rb_xiaoLiang.setOnClickListener(this);
        rb_jiaGe.setOnClickListener(this);
        rb_shaiXuan.setOnClickListener(this);
        //listGridview 点击事件
        list_GridView.setOnItemClickListener(this);
        grid_content.setOnItemClickListener(this);

        rg_list.setOnCheckedChangeListener(new MyRadioGroup(rg_list, R.id.rb_zongHe));

    }

    /**
     * 初始化view
     */
    private void initView() {
        main = findViewById(R.id.main);
        rg_list = findViewById(R.id.rg_list);
        rb_zongHe = findViewById(R.id.rb_zongHe);
        rb_xiaoLiang = findViewById(R.id.rb_xiaoLiang);
        rb_jiaGe = findViewById(R.id.rb_jiaGe);
        rb_shaiXuan = findViewById(R.id.rb_shaiXuan);
        // Checks the default button so the UI matches the initial "goods_id" sort.
        rb_zongHe.setChecked(true);

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        grid_content = findViewById(R.id.grid_content);


        //toolbar
        mSimpleToolbar = findViewById(R.id.mSimpleToolbar);
        edit_right_title = findViewById(R.id.edit_right_title);
        // Starts a new search when Enter is pressed in the toolbar field. An empty or blank entry
        // only shows a toast and leaves the current results and query as they are.
        edit_right_title.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    //搜索
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    SearchList_Activity.this.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!edit_right_title.getText().toString().trim().isEmpty()
                            && !edit_right_title.getText().toString().trim().equals("")) {
                        q = edit_right_title.getText().toString().trim();
                        p = 1;
                        isLoad = false;
                        // Clearing the brand adapter lets getSearchV rebuild the brand grid from
                        // the new keyword's first non-empty brand list.
                        list_GridAdapter = null;
                        // A chained assignment: every filter string becomes "" (not null), so
                        // later requests still send empty brand_id, spec and attr keys.
                        brand = start_price = end_price = spec = attr = "";
                        brand_id = 0;
                        // The new keyword replaces q for later sorts and paging and starts with no
                        // filter. This request carries the current sort, which paging repeats, but
                        // no filter or page.
                        map = new HashedMap();
                        map.put("q", q);
                        map.put("sort", GOODS);
                        if (GOODS.equals("shop_price")) {
                            map.put("sort_asc", isprice ? "asc" : "desc");
                        }
                        presenter.getSearch(map);
                    } else {
                        ToastUtil.showToast(MyAPP.getContext(), "请输入要搜索的关键词");
                    }
                }
                // Returning false leaves the key event unconsumed, so the field still gets its
                // default handling.
                return false;
            }
        });
        //listView
        list_GridView = findViewById(R.id.list_GridView);
    }

    @Override
    public void onClick(View v) {
        // Each sort button resets the page to 1 and clears isLoad, so the response replaces the
        // list. Each request also carries the stored keyword and filters, but not the int
        // brand_id; the brand travels as the brand string.
        switch (v.getId()) {
            case R.id.rb_zongHe:
                GOODS = "goods_id";
                p = 1;
                isLoad = false;
                isprice = false;
                // Selecting a non-price sort puts the neutral arrow back and clears isprice, so
                // the next price click starts ascending.
                drawable = rb_jiaGe.getResources().getDrawable(R.drawable.jiage);
                rb_jiaGe.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                map = new HashMap();
                map.put("q", q);
                map.put("sort", "goods_id");
                map.put("start_price", start_price);
                map.put("end_price", end_price);
                // brand, spec and attr are null only after a getFilter that lacked them; then
                // their keys are left out of the request.
                if (brand != null) {
                    map.put("brand_id", brand);
                }
                if (spec != null) {
                    map.put("spec", spec);
                }
                if (attr != null) {
                    map.put("attr", attr);
                }
                presenter.getSearch(map);
                break;
            case R.id.rb_xiaoLiang:
                GOODS = "sales_sum";
                p = 1;
                isLoad = false;
                isprice = false;
                drawable = rb_jiaGe.getResources().getDrawable(R.drawable.jiage);
                rb_jiaGe.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                map = new HashMap();
                map.put("q", q);
                map.put("sort", "sales_sum");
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
                presenter.getSearch(map);
                break;
            case R.id.rb_jiaGe:
                GOODS = "shop_price";
                p = 1;
                isLoad = false;
                // Toggles direction on each click. From the default state the first click sends
                // "asc" and shows the up arrow; a second click sends "desc" and shows the down
                // arrow; a third sends "asc" again.
                if (!isprice) {
                    drawable = rb_jiaGe.getResources().getDrawable(R.drawable.jgsheng);
                    rb_jiaGe.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isprice = true;
                    //升
                    map = new HashMap();
                    map.put("q", q);
                    map.put("sort", "shop_price");
                    map.put("sort_asc", "asc");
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
                    presenter.getSearch(map);

                } else if (isprice) {
                    drawable = rb_jiaGe.getResources().getDrawable(R.drawable.jgjiang);
                    rb_jiaGe.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isprice = false;
                    map = new HashMap();
                    map.put("q", q);
                    map.put("sort", "shop_price");
                    map.put("sort_asc", "desc");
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
                    presenter.getSearch(map);

                }
                break;
            case R.id.rb_shaiXuan:
                // Opening the filter resets the price arrow; the sort and its direction stay for
                // paging until a filter is applied (getFilter). Nothing opens before a first
                // successful response.
                if (resultBean == null) {
                    break;
                }
                drawable = rb_jiaGe.getResources().getDrawable(R.drawable.jiage);
                rb_jiaGe.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                // Built from the last successful response.
                shaiXuan_PopupWindow = new FilterPopupWindow(this, resultBean, this);
                shaiXuan_PopupWindow.showFilterPopup(main);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.list_GridView:
                // Highlights the tapped brand cell and paints every other cell white. The loop
                // walks the adapter's count but reads the grid's child views.
                for (int i = 0; i < parent.getCount(); i++) {
                    View item = list_GridView.getChildAt(i).findViewById(R.id.ll_commodity_Logo);
                    if (position == i) {
                        item.setBackground(getResources().getDrawable(R.drawable.phonexuanzhong));
                    } else {
                        item.setBackgroundColor(getResources().getColor(R.color.whiteColor));
                    }
                }
                // Records the tapped brand both as an int and as the string that refresh and
                // paging send.
                brand_id = brandList.get(position).getId();
                brand = String.valueOf(brand_id);
                p = 1;
                isLoad = false;
                // This request carries only the keyword and the brand, with no sort or page. Later
                // refresh and paging add the stored sort, price range, spec and attr to it.
                map = new HashMap();
                map.put("q", q);
                map.put("brand_id", brand_id);
                presenter.getSearch(map);
                break;
            case R.id.grid_content:
                Intent intent = new Intent(this, PhoneActivity.class);
                // PhoneActivity receives the product id and its is_use_quan flag for the tapped
                // position.
                intent.putExtra("goods_id", goodsList.get(position).getGoods_id());
                intent.putExtra("is_use_quan", goodsList.get(position).getIs_use_quan());
                startActivity(intent);
                break;
        }

    }

    @Override
    public void getFilter(Map map) {
        // The popup's map values are cast to String, so each entry must be a String or absent; an
        // absent key leaves the field null.
        start_price = (String) map.get("start_price");
        end_price = (String) map.get("end_price");
        brand = (String) map.get("brand_id");
        spec = (String) map.get("spec");
        attr = (String) map.get("attr");
        // Setting the int brand to 0 drops any brand picked in the grid. From here the brand comes
        // only from the filter's brand_id string.
        brand_id = 0;
        p = 1;
        isLoad = false;
        GOODS = "goods_id";
        isprice = false;

        // The filter request carries no sort or page, so later paging follows the default order
        // and the next price click sorts ascending.
        Map filterMap = new HashMap();
        filterMap.put("q", q);
        filterMap.put("start_price", start_price);
        filterMap.put("end_price", end_price);
        if (brand != null) {
            filterMap.put("brand_id", brand);
        }
        if (spec != null) {
            filterMap.put("spec", spec);
        }
        if (attr != null) {
            filterMap.put("attr", attr);
        }
        presenter.getSearch(filterMap);
        Log.d("filter", "getFilter: 最低价: " + start_price + "\n最高价: " + end_price +
                "\n品牌: " + brand_id +
                "\n规格: " + spec +
                "\n属性: " + attr
        );
    }

    @Override
    public void getSearchV(String s) {
        LogUtils.showLargeLog("商品搜索:" + s, 3900, "searchGoods");
        // Parses the whole response into GoodsList_Bean before the status is checked, so a body
        // that is not valid JSON fails here, before either branch runs.
        Gson gson = new Gson();
        GoodsList_Bean goodsListBean = gson.fromJson(s, GoodsList_Bean.class);
        // Only status 1 is treated as success. Other statuses show the server message, close the
        // progress dialog and spinners, and step back a page that did not arrive.
        if (goodsListBean.getStatus() == 1) {
            mProgressDialog.dismiss();
            resultBean = goodsListBean.getResult();
            //商品展示
            if (resultBean.getGoods_list() != null && resultBean.getGoods_list().size() > 0) {
                // Without a pending load-more, a new adapter is built over the response's own
                // list, replacing whatever was shown.
                if (!isLoad) {
                    //不加载--直接赋值适配器setadapter
                    goodsList = resultBean.getGoods_list();
                    listAdapter = new CommodityList_Adapter(SearchList_Activity.this, goodsList);
                    grid_content.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                } else if (isLoad) {
                    //加载--追加到列表后面，重新getAdapter更新，定位，重新赋值适配器setadapter
                    Log.d("分页", "getGoodsListV: " + p);
                    // On load-more the new page is appended to the existing list and a new adapter
                    // is set over the combined list.
                    goodsList.addAll(resultBean.getGoods_list());
                    listAdapter = new CommodityList_Adapter(SearchList_Activity.this, goodsList);
                    grid_content.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                    // Scrolls to the last item that was shown before the append. With 20 items
                    // already shown and 10 arriving, the list holds 30 and the selection is 30 -
                    // 10 - 1 = 19, the 20th item.
                    grid_content.setSelection(goodsList.size() - resultBean.getGoods_list().size() - 1);
                }
                // Both spinners are closed after 1000 ms because the same response serves both
                // pull-to-refresh and load-more.
                smartRefreshLayout.finishLoadMore(1000);
                smartRefreshLayout.finishRefresh(1000);
            } else {
                // A successful but empty page closes the spinners sooner and shows "no more",
                // leaving the current list and p as they are.
                smartRefreshLayout.finishLoadMore(600);
                smartRefreshLayout.finishRefresh(600);
                ToastUtil.showToast(MyAPP.getContext(), "---没有更多啦---");
            }
            // Cleared after either path, so the next response replaces the list unless another
            // load-more sets this again first.
            isLoad = false;
            //品牌展示
            if (resultBean.getBrand_list() != null && resultBean.getBrand_list().size() > 0) {
                // The brand grid and brandList, which onItemClick indexes by position, are both
                // taken from the first non-empty brand list of each keyword; later brand lists of
                // the same keyword leave them as shown.
                if (list_GridAdapter == null) {
                    brandList = resultBean.getBrand_list();
                    list_GridAdapter = new List_GridAdapter(SearchList_Activity.this, brandList);
                    list_GridView.setAdapter(list_GridAdapter);
                }
            }

        } else {
            mProgressDialog.dismiss();
            smartRefreshLayout.finishLoadMore(600);
            smartRefreshLayout.finishRefresh(600);
            // A failed load-more steps p back by one, so the next load-more asks for the same page
            // again. For example, p goes 1 to 2, the page fails, p returns to 1, and the next try
            // requests 2 again.
            if (isLoad) {
                p = p - 1;
            }
            isLoad = false;
            ToastUtil.showToast(MyAPP.getContext(), goodsListBean.getMsg());
        }
    }

    private class MyRadioGroup implements RadioGroup.OnCheckedChangeListener {
        public MyRadioGroup(RadioGroup rg_list, int checkedId) {
            onCheckedChanged(rg_list, checkedId);
        }

        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        }
    }

    /**
     * One class serves both pull-to-refresh and load-more. Each event rebuilds a full request from
     * the activity's shared fields: keyword, current sort and direction, brand, price range, spec
     * and attr.
     */
    private class MyRefresh implements OnRefreshListener, OnLoadMoreListener {

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            //加载
            isLoad = true;
            // The page number is raised before the request. getSearchV undoes this step if the
            // server reports failure.
            p = p + 1;//参数分页
            //检测
            if (GOODS.equals("goods_id")) {
                map = new HashMap();
                map.put("q", q);
                map.put("sort", "goods_id");
                // The int brand is put first so that a null brand string still leaves some
                // brand_id in the request.
                map.put("brand_id", brand_id);
                map.put("p", p);
                map.put("start_price", start_price);
                map.put("end_price", end_price);
                // This runs after the int brand_id above, so whenever brand is not null its string
                // (the brand picked in the grid, or the filter's brands) replaces it. brand starts
                // as "" and becomes null only when getFilter receives no brand_id.
                if (brand != null) {
                    map.put("brand_id", brand);
                }
                if (spec != null) {
                    map.put("spec", spec);
                }
                if (attr != null) {
                    map.put("attr", attr);
                }
                presenter.getSearch(map);
            } else if (GOODS.equals("sales_sum")) {
                map = new HashMap();
                map.put("q", q);
                map.put("sort", "sales_sum");
                map.put("brand_id", brand_id);
                map.put("p", p);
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
                presenter.getSearch(map);
            } else if (GOODS.equals("shop_price")) {
                // Direction follows isprice as the last price click left it: false sends "desc",
                // true sends "asc", matching the arrow shown on the price button.
                if (!isprice) {
                    map = new HashMap();
                    map.put("q", q);
                    map.put("brand_id", brand_id);
                    map.put("sort", "shop_price");
                    map.put("sort_asc", "desc");
                    map.put("p", p);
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
                    presenter.getSearch(map);
                } else if (isprice) {
                    map = new HashMap();
                    map.put("q", q);
                    map.put("brand_id", brand_id);
                    map.put("sort", "shop_price");
                    map.put("sort_asc", "asc");
                    map.put("p", p);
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
                    presenter.getSearch(map);
                }

            } else {
                //默认刷新
                map = new HashMap();
                map.put("q", q);
                map.put("p", p);
                presenter.getSearch(map);
            }

        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            //刷新
            //默认isLoad状态为false，赋值适配器，清空重置list数据
            isLoad = false;
            // A refresh returns to the first page and clears isLoad, so its response replaces the
            // list. Like the first request, it sends no "p" key.
            p = 1;
            // Chooses its request the same way load-more does, sending the same sort, direction,
            // brand and filters but no page number.
            if (GOODS.equals("goods_id")) {
                map = new HashMap();
                map.put("q", q);
                map.put("sort", "goods_id");
                map.put("brand_id", brand_id);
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
                presenter.getSearch(map);
            } else if (GOODS.equals("sales_sum")) {
                map = new HashMap();
                map.put("q", q);
                map.put("sort", "sales_sum");
                map.put("brand_id", brand_id);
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
                presenter.getSearch(map);


            } else if (GOODS.equals("shop_price")) {
                if (!isprice) {
                    map = new HashMap();
                    map.put("q", q);
                    map.put("brand_id", brand_id);
                    map.put("sort", "shop_price");
                    map.put("sort_asc", "desc");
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
                    presenter.getSearch(map);

                } else if (isprice) {
                    map = new HashMap();
                    map.put("q", q);
                    map.put("brand_id", brand_id);
                    map.put("sort", "shop_price");
                    map.put("sort_asc", "asc");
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
                    presenter.getSearch(map);

                }


            } else {
                //默认刷新
                map = new HashMap();
                map.put("q", q);
                presenter.getSearch(map);
            }


        }
    }
}
