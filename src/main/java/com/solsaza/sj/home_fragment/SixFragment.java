/*
 * Shows a paged grid of recommended goods with pull-to-refresh and load-more, and opens a detail
 * screen for a tapped item. A search presenter is queried with one shared parameter map that
 * carries intro=recommend. Its JSON reply comes back through getSearchV, which either replaces the
 * list (first load or refresh) or appends to it (load-more), depending on isLoad. The refresh
 * listener sets isLoad and the page number just before each request, so a reply is read by the
 * flags of the request made last. newInstance hands out one shared instance, and onDestroy clears
 * it.
 */
package com.solsaza.sj.home_fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.adapter.CommodityList_Adapter;
import com.solsaza.sj.bean.goods_list.GoodsList_Bean;
import com.solsaza.sj.presenter.search.Search_Presenter;
import com.solsaza.sj.presenter.search.Search_PresenterImpl;
import com.solsaza.sj.ui.phone_details.PhoneActivity;
import com.solsaza.sj.utils.CustomProgressDialog;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.view.search.Search_View;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SixFragment extends Fragment implements Search_View {
    /**
     * Set by newInstance. onDestroy clears it only while it still points to this fragment.
     */
    public static SixFragment fragment;
    private int brand_id;
    private int goodsId;
    /**
     * Host saved in onAttach and used as context for the dialog, adapters and intents, so onCreate
     * depends on attach having run first.
     */
    private Activity mActivity;
    @Bind(R.id.grid_content)
    GridView gridContent;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * True while the last request was a load-more, so getSearchV appends. False for the first load
     * and for refresh, so the reply replaces the list.
     */
    private boolean isLoad = false;
    /**
     * Page sent as "p": raised before each load-more, reset to 1 on refresh, and lowered again
     * when a load-more gets a failing status. The first request sends no p at all.
     */
    private int p = 1;
    List<GoodsList_Bean.ResultBean.GoodsListBean> goodsList = new ArrayList<>();
    List<GoodsList_Bean.ResultBean.BrandListBean> brandList = new ArrayList<>();
    /**
     * Request parameters shared by every call. Keys are never removed, so each later request still
     * carries intro and the latest p.
     */
    Map map = new HashMap();
    Search_Presenter presenter;
    CommodityList_Adapter gridAdapter;
    GoodsList_Bean.ResultBean resultBean;

    //进度条显示
    private CustomProgressDialog mProgressDialog;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Once created, the instance held in the static field is returned on every call, until it is
     * destroyed with its host.
     */
    public static SixFragment newInstance() {
        if (fragment == null) {
            fragment = new SixFragment();
        }
        return fragment;
    }

    /**
     * The dialog is shown before the view exists and is dismissed in getSearchV on both status
     * branches.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //进度条显示
        mProgressDialog = new CustomProgressDialog(mActivity, R.style.loading_dialog);
        mProgressDialog.show();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_six, container, false);
        // Binding must come before initEven, which sets listeners on the bound views.
        ButterKnife.bind(this, root);
        network();
        initEven();
        return root;
    }

    /**
     * Starts the first page with no p in the map and isLoad still false, so the reply replaces the
     * grid's list.
     */
    private void network() {
        presenter = new Search_PresenterImpl(this);
        map.put("intro", "recommend");
        presenter.getSearch(map);

    }


    /**
     * One MyRefresh handles pull-down and another handles pull-up. Both write the fragment's
     * shared isLoad, p and map.
     */
    private void initEven() {
        smartRefreshLayout.setOnRefreshListener(new MyRefresh());
        smartRefreshLayout.setOnLoadMoreListener(new MyRefresh());
        gridContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, PhoneActivity.class);
                // goodsList is the list the current adapter was built over, so the tapped position
                // indexes it directly.
                intent.putExtra("goods_id", goodsList.get(position).getGoods_id());
                intent.putExtra("is_use_quan",goodsList.get(position).getIs_use_quan());
                startActivity(intent);
                }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragment == this) {
            fragment = null;
        }
    }

    /**
     * Status 1 with goods fills the grid, status 1 with no goods ends the indicators with a
     * no-more toast, and any other status shows the server message. Both status branches dismiss
     * the progress dialog.
     */
    @Override
    public void getSearchV(String json) {
        LogUtils.showLargeLog("精品推荐:" + json, 3900, "searchGoods");
        Gson gson = new Gson();
        GoodsList_Bean goodsListBean = gson.fromJson(json, GoodsList_Bean.class);
        if (goodsListBean.getStatus() == 1) {
            mProgressDialog.dismiss();
            // The view may be gone before the reply (unbind nulled its fields).
            if (getView() == null) {
                return;
            }
            resultBean = goodsListBean.getResult();
            if (resultBean.getGoods_list() != null && resultBean.getGoods_list().size() > 0) {
                if (isLoad == false) {
                    // On a first load or refresh the field takes the reply's own list object, and
                    // later load-mores append into that object.
                    goodsList = resultBean.getGoods_list();
                    gridAdapter = new CommodityList_Adapter(mActivity, goodsList);
                    gridContent.setAdapter(gridAdapter);
                    gridAdapter.notifyDataSetChanged();

                } else if (isLoad == true) {
                    Log.d("分页", "getGoodsListV: " + p);
                    goodsList.addAll(resultBean.getGoods_list());
                    // A new adapter over the grown list is set, and the grid is then scrolled to
                    // where the new page begins.
                    gridAdapter = new CommodityList_Adapter(mActivity, goodsList);
                    gridContent.setAdapter(gridAdapter);
                    gridAdapter.notifyDataSetChanged();
                    // Example: 20 goods are shown and page 2 brings 10, so the list grows to 30
                    // and the selection goes to 30 - 10 - 1 = 19, the last item of the earlier
                    // pages.
                    gridContent.setSelection(goodsList.size() - resultBean.getGoods_list().size() - 1);
                }
                // Both finish calls run whatever the request was, so the active indicator stops
                // after the given delay in milliseconds.
                smartRefreshLayout.finishLoadMore(1000);
                smartRefreshLayout.finishRefresh(1000);
            } else {
                smartRefreshLayout.finishLoadMore(600);
                smartRefreshLayout.finishRefresh(600);
                ToastUtil.showToast(MyAPP.getContext(), "---没有更多啦---");
            }
        } else {
            mProgressDialog.dismiss();
            ToastUtil.showToast(MyAPP.getContext(), goodsListBean.getMsg());
            // The page did not arrive: the next load-more asks for it again.
            if (isLoad) {
                p--;
            }
            if (getView() == null) {
                return;
            }
            smartRefreshLayout.finishLoadMore(600);
            smartRefreshLayout.finishRefresh(600);
        }
    }

    /**
     * Each gesture sets isLoad and p before its request, because getSearchV decides by them how to
     * use the reply. Example: after two load-mores p is 3, a refresh sets it to 1, and the next
     * load-more asks for page 2.
     */
    private class MyRefresh implements OnRefreshListener, OnLoadMoreListener {
        //上拉加载
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            isLoad = true;
            p++;
            map.put("p", p);
            presenter.getSearch(map);
        }

        //下拉刷新
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            isLoad = false;
            p = 1;
            map.put("p", 1);
            presenter.getSearch(map);
        }
    }
}
