/*
 * Shows one package's details. onCreate reads the package id and type from the intent and starts a
 * presenter request; the result comes back as JSON through getGoodsWoInfoV. That callback parses
 * the JSON with Gson and fills the name, remark and price views. It also starts the image banner,
 * keeps the goods_type list for the booking popup, and loads the goods_content URL into a WebView
 * that it sets up at that point. The book button opens a full-screen dimmed popup listing those
 * types, and picking one starts YuYue_Activity; the other buttons go home or add a collection
 * entry.
 */
package com.solsaza.sj.lian_tong_ye_wu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bakerj.backgrounddarkpopupwindow.BackgroundDarkPopupWindow;

import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.solsaza.sj.MainActivity;
import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.adapter.goods.LoopWo_Adapter;
import com.solsaza.sj.adapter.liantong_adapter.YuYueAdapter;
import com.solsaza.sj.bean.goods_list.GoodsWoInfo_Bean;
import com.solsaza.sj.presenter.goods_list.GoodsList_Presenter;
import com.solsaza.sj.presenter.goods_list.GoodsList_PresenterImpl;
import com.solsaza.sj.presenter.shou_cang.ShouCang_presen;
import com.solsaza.sj.presenter.shou_cang.ShouCang_presenImpl;
import com.solsaza.sj.utils.CustomProgressDialog;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.view.goods_list.GoodsWoInfo_View;

import java.util.ArrayList;
import java.util.List;

public class LianTong_Activity extends AppCompatActivity implements View.OnClickListener, GoodsWoInfo_View {

    private RollPagerView rollPagerView;
    private ImageView iv_goHome;
    private ImageView iv_shouCang;
    private boolean isShouCang = false;
    /**
     * Looked up only when a successful response arrives, so it stays null until then; webSetting
     * and loadUrl run only after that lookup.
     */
    private WebView mFragment_lianTong;
    private Button btn_YuYue;
    private WebSettings webSettings;
    private TextView tv_woInfo_name;
    private TextView tv_woInfo_content;
    private TextView tv_woInfo_price;
    private int goodsId;
    private CustomProgressDialog mProgressDialog;
    private WebView mWebView;
    /**
     * Anchor view the booking popup drops down from.
     */
    private View view;
    /**
     * Kept as a field so the list's item click can dismiss the popup that contains it.
     */
    private BackgroundDarkPopupWindow doorPopup;
    /**
     * Received from the intent and passed on unchanged to YuYue_Activity.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lian_tong_);

        // Shown before the request starts and dismissed in getGoodsWoInfoV on either status.
        mProgressDialog = new CustomProgressDialog(this, R.style.loading_dialog);
        mProgressDialog.show();
        initToolbar(R.id.toolbar, R.id.tv_erShou_title, "套餐详情");
        // Both extras must be present as Integer values: a missing bundle or key fails with a
        // NullPointerException when unboxing, and any other type fails with a ClassCastException.
        goodsId = (int) getIntent().getExtras().get("infoId");
        type = (int) getIntent().getExtras().get("type");
        Log.d("infoId", "套餐详情: " + goodsId + "类型--" + type);

        // The request starts before initView looks up the views, and getGoodsWoInfoV writes into
        // those views, so initView must have run by the time the response is delivered.
        network();
        initView();
        initEven();
    }

    /**
     * 获取数据
     */
    private void network() {
        // The presenter receives this activity as its GoodsWoInfo_View, and getGoodsWoInfoV is the
        // callback this activity implements for the result.
        GoodsList_Presenter presenter = new GoodsList_PresenterImpl(this);
        presenter.getGoodsWoInfoP(goodsId);
    }

    /**
     * 设置监听
     */
    private void initEven() {
        iv_goHome.setOnClickListener(this);
        iv_shouCang.setOnClickListener(this);
        btn_YuYue.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        view = findViewById(R.id.view);
        rollPagerView = findViewById(R.id.rollPagerView);
        iv_goHome = findViewById(R.id.iv_goHome);
        iv_shouCang = findViewById(R.id.iv_shouCang);
        btn_YuYue = findViewById(R.id.btn_yuYue);
        tv_woInfo_name = findViewById(R.id.tv_woInfo_name);
        tv_woInfo_content = findViewById(R.id.tv_woInfo_content);
        tv_woInfo_price = findViewById(R.id.tv_woInfo_price);

        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;

        // The cast requires the banner's parent to be a LinearLayout. Width and height both take
        // the screen width, so the banner is square; on a screen 1080 px wide it becomes 1080 by
        // 1080.
        LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) rollPagerView.getLayoutParams();
        Params.width = width;
        Params.height = width;
        rollPagerView.setLayoutParams(Params);
    }

    /**
     * 设置WebView
     */
    private void webSetting() {
        // Called only from getGoodsWoInfoV, after mFragment_lianTong has been found.
        webSettings = mFragment_lianTong.getSettings();
        //支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //连接后扩大或者缩小
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, the page is zoomed out so that its full width fits the
        // view.
        webSettings.setLoadWithOverviewMode(true);

        // Pinch zoom is off, and neither built-in nor on-screen zoom controls are shown.
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);


        //优先使用缓存，没有缓存时从网络加载
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //允许js弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        mFragment_lianTong.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link the page opens is loaded in this same WebView, and returning true
                // keeps the system from handing the URL to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * 设置Banner
     */
    private void setBanner(List<GoodsWoInfo_Bean.ResultBean.GoodsImagesListBean> imgList) {
        // 3000 ms between slides and a 3000 ms slide transition.
        rollPagerView.setPlayDelay(3000);
        rollPagerView.setAnimationDurtion(3000);
        // Called only with a non-empty image list.
        rollPagerView.setAdapter(new LoopWo_Adapter(rollPagerView, MyAPP.getContext(), imgList));
        rollPagerView.setHintView(new ColorPointHintView(MyAPP.getContext(), Color.RED, Color.BLACK));
        rollPagerView.setFocusable(true);
        rollPagerView.setFocusableInTouchMode(true);
        rollPagerView.requestFocus();
        rollPagerView.requestFocusFromTouch();
    }

    /**
     * Holds the goods_content value from the last successful response; it is loaded as a URL.
     */
    String woInfoH5;

    /**
     * 设置点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goHome://返回主页
                // Opens MainActivity with the extra sta set to 1.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("sta", 1);
                startActivity(intent);
                break;
            case R.id.iv_shouCang://收藏
                // The presenter is given the star icon, and the request sends the current user id
                // together with this package id.
                ShouCang_presen presen = new ShouCang_presenImpl(iv_shouCang);
                presen.addCollect(UserInfo.getUserId(this), goodsId);
                break;
            case R.id.btn_yuYue://预约
                showPopupWindow();
                break;
            default:
                break;
        }
    }

    //显示PopupWindow
    public void showPopupWindow() {
        // Inflated without a parent, so each tap builds a new view and a new popup.
        View contentview = LayoutInflater.from(this).inflate(R.layout.woliangtong_yuyue_layout, null);
        doorPopup = new BackgroundDarkPopupWindow(contentview,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The list is filled and wired before the popup is shown.
        setYuYue(contentview);

        doorPopup.setFocusable(true);
        doorPopup.setOutsideTouchable(true);
        // With a background set, touches outside the popup can close it.
        doorPopup.setBackgroundDrawable(new BitmapDrawable());
        doorPopup.setDarkStyle(-1);
        doorPopup.setDarkColor(Color.parseColor("#a0000000"));
        doorPopup.resetDarkPosition();
        // Shown below the anchor view and filling the window width and height.
        doorPopup.showAsDropDown(view);
    }

    /**
     * 初始化ToolBar
     */
    public Toolbar initToolbar(int id, int titleId, String titleString) {
        Toolbar toolbar = findViewById(id);
        // The toolbar's own title is emptied and the text goes into the separate title view
        // instead.
        toolbar.setTitle("");
        TextView textView = findViewById(titleId);
        textView.setText(titleString);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The up arrow is enabled here and handled in onOptionsItemSelected as android.R.id.home.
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
        // Returns true for every item, including ids not handled above.
        return true;
    }

    /**
     * Empty until a successful response replaces it with goods_type, which may be null.
     */
    List<GoodsWoInfo_Bean.ResultBean.GoodsTypeBean> chenkList = new ArrayList<>();

    public void setYuYue(View yuYue) {
        ListView list_yuyue = yuYue.findViewById(R.id.list_yuyue);
        // Before a response, or when goods_type is null or empty, no adapter is set and the popup
        // list has no rows.
        if (chenkList != null && chenkList.size() > 0) {
            YuYueAdapter adapter = new YuYueAdapter(this, chenkList);
            list_yuyue.setAdapter(adapter);
        }
        list_yuyue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Intent intent = new Intent(LianTong_Activity.this, YuYue_Activity.class);
                // An item whose name equals this literal sends shangMen 1, and any other item
                // sends 3.
                if (!chenkList.get(i).getName().equals("选择号码")) {
                    intent.putExtra("shangMen", 3);
                } else {
                    intent.putExtra("shangMen", 1);
                }
                intent.putExtra("infoId", goodsId);
                intent.putExtra("type", type);
                // The chosen type's id is sent as yewu_type along with the package id and type.
                intent.putExtra("yewu_type", chenkList.get(i).getId());
                startActivity(intent);
                // The popup is closed after the next screen is started.
                doorPopup.dismiss();
            }
        });
    }

    @Override
    public void getGoodsWoInfoV(String s) {
        LogUtils.showLargeLog("套餐详情：" + s, 3900, "woInfo");
        Gson gson = new Gson();
        // Gson maps the JSON onto the bean, and malformed JSON throws from fromJson.
        GoodsWoInfo_Bean woInfoBean = gson.fromJson(s, GoodsWoInfo_Bean.class);
        // Any status closes the loading dialog. On a status other than 1 only the message is
        // shown as a toast.
        if (woInfoBean.getStatus() == 1) {
            mProgressDialog.dismiss();
            GoodsWoInfo_Bean.ResultBean resultBean = woInfoBean.getResult();
            GoodsWoInfo_Bean.ResultBean.GoodsBean goodsBean = resultBean.getGoods();

            //数据
            tv_woInfo_name.setText(goodsBean.getGoods_name());
            tv_woInfo_content.setText(goodsBean.getGoods_remark());
            // The price is shown after a "￥" prefix.
            tv_woInfo_price.setText("￥" + goodsBean.getShop_price());

            //轮播图
            List<GoodsWoInfo_Bean.ResultBean.GoodsImagesListBean> imgList = resultBean.getGoods_images_list();
            // Without images the banner is left with no adapter.
            if (imgList != null && imgList.size() > 0) {
                setBanner(imgList);
            }

            //选号
            chenkList = resultBean.getGoods_type();

            //图文详情
            woInfoH5 = resultBean.getGoods_content();
            // The WebView is found and configured here, so the view and its settings are ready
            // before loadUrl.
            mFragment_lianTong = findViewById(R.id.mFragment_lianTong);
            webSetting();
            //加载需要显示的网页
            mFragment_lianTong.loadUrl(woInfoH5);

        } else {
            mProgressDialog.dismiss();
            ToastUtil.showToast(MyAPP.getContext(), woInfoBean.getMsg());
        }
    }
}
