/*
 * Shows one product's details screen. onCreate reads goods_id and is_use_quan from the launching
 * Intent and asks GoodsList_PresenterImpl for the goods content. getGoodsContentV then fills the
 * name, remark, price, square image banner and description pane from the parsed reply. Tapping the
 * style row or either purchase button builds a fresh spec popup from the stored filter specs; each
 * group's choice is kept in listMap and counted in seleSum. A second purchase tap sends the cart
 * request through AddCart_PresenterImpl, but only while the popup is showing and every group has a
 * choice; addCartV then either toasts or opens MainActivity, depending on addCartOrBuy.
 */
package com.solsaza.sj.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bakerj.backgrounddarkpopupwindow.BackgroundDarkPopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.solsaza.sj.MainActivity;
import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.adapter.goods.LoopAdapter1;
import com.solsaza.sj.bean.goods_list.GoodsContent_Bean;
import com.solsaza.sj.lian_tong_ye_wu.JieShao;
import com.solsaza.sj.presenter.addcart.AddCart_Presenter;
import com.solsaza.sj.presenter.addcart.AddCart_PresenterImpl;
import com.solsaza.sj.presenter.goods_list.GoodsList_Presenter;
import com.solsaza.sj.presenter.goods_list.GoodsList_PresenterImpl;
import com.solsaza.sj.presenter.shou_cang.ShouCang_presen;
import com.solsaza.sj.presenter.shou_cang.ShouCang_presenImpl;
import com.solsaza.sj.utils.DeviceUuidFactory;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.view.addcart.AddCart_View;
import com.solsaza.sj.view.goods_list.GoodsContent_View;
import com.octopus.amountview.AmountView;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Serves as the view callback for both the goods-content request and the add-cart request, and as
 * the click listener for the page's controls and the popup's controls, dispatching on view id.
 */
public class PhoneDetails_Activity extends AppCompatActivity implements View.OnClickListener, GoodsContent_View, AddCart_View {

    //引用
    private BackgroundDarkPopupWindow doorPopup;
    /**
     * Anchor view passed to showAsDropDown when the spec popup opens.
     */
    private View showPopu;//弹出位置
    private RadioButton rb_guiGe, rb_jieShao;
    private RadioGroup rg_lianTong;
    private RelativeLayout rl_RollPagerView;
    private ImageView iv_goHome, iv_shouCang, iv_buyCar, iv_back, iv_share;
    private Button btn_buyCar, btn_goShoping;
    private AmountView goods_num;
    private TextView tv_goods_name, tv_goods_remark, tv_check_style, tv_shop_price;
    private RollPagerView rollPagerView;
    /**
     * Both belong to the popup layout and are rebound each time showPopupWindow inflates it; the
     * tag click handler rewrites tv_spec_price when a complete spec key matches a price entry.
     */
    private TextView tv_spec_name, tv_spec_price;//下面的商品名字及规格
    private FrameLayout mFragment_phone;
    /**
     * One JieShao instance is shared by both radio tabs; only the HTML handed to it changes.
     */
    private JieShao mLeftController;
    //变量
    private Drawable drawable = null;
    /**
     * seleSum counts how many spec groups currently have a selection. Submission is allowed only
     * when it equals specBean.size(), or when the goods have no spec list. addCartOrBuy is 1 for
     * add to cart and 2 for buy now, and addCartV reads it to decide what follows a successful
     * request.
     */
    private int seleSum = 0, addCartOrBuy, goods_id, is_use_quan;//请求所需的id，addCartOrBuy是购物车还是购买
    private boolean isShouCang = false;
    //意图对象
    private Intent intent = null;
    //规格所需的集合容器
    List<Map<String, String>> listMap = new ArrayList<>();
    /**
     * Stays an empty list when the reply has no images, in which case setBanner is never called.
     */
    List<GoodsContent_Bean.ResultBean.GoodsImagesListBean> bannerBeanList = new ArrayList<>();

    /**
     * Null until a reply with status 1 arrives; showPopupWindow returns early while it is null.
     */
    GoodsContent_Bean.ResultBean.GoodsBean goodsBean;
    /**
     * Gson leaves this null if the reply omits the field; onClick treats a null list as needing no
     * selection.
     */
    List<GoodsContent_Bean.ResultBean.FilterSpecBean> specBean = new ArrayList<>();//规格
    /**
     * Each entry's key is one chosen item id per spec group, joined by underscores in specBean
     * order, which is how onTagClick builds the key it compares against.
     */
    List<GoodsContent_Bean.ResultBean.SpecGoodsPriceBean> specPrice = new ArrayList<>();//规格对应的库存

    /**
     * Sent as unique_id with every cart request, alongside user_id.
     */
    UUID unique_id;//设备唯一标识
    /**
     * Filled from the reply and handed to JieShao.initData by MyRadioGroup: h5_content for
     * rb_jieShao, h5_guiGe for rb_guiGe.
     */
    String h5_content;//两个fragment的H5内容
    String h5_guiGe;//两个fragment的H5内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_details_);
        //屏幕适配
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        //获取商品id
        goods_id = getIntent().getExtras().getInt("goods_id");
        // getExtras() has to return non-null, so the launching Intent must carry extras; a missing
        // key reads as 0.
        is_use_quan = getIntent().getExtras().getInt("is_use_quan");
        //获取设备唯一标识
        DeviceUuidFactory uuidFactory = new DeviceUuidFactory(this);
        unique_id = uuidFactory.getDeviceUuid();
        // The request starts before initView binds the views, and getGoodsContentV writes into
        // those views when the reply arrives.
        network();
        initView();
        initEven();
    }

    /**
     * Passes this activity, which implements GoodsContent_View, to the presenter and requests the
     * details for goods_id; the reply is parsed in getGoodsContentV.
     */
    private void network() {
        GoodsList_Presenter presenter = new GoodsList_PresenterImpl(this);
        presenter.getGoodsContentP(goods_id);
    }

    /**
     * btn_buyCar and btn_goShoping are the page's own buttons here. showPopupWindow later points
     * these fields at the popup's buttons with the same ids, so both sets reach the same onClick
     * cases.
     */
    private void initEven() {
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_check_style.setOnClickListener(this);
        iv_goHome.setOnClickListener(this);
        iv_shouCang.setOnClickListener(this);
        iv_buyCar.setOnClickListener(this);
        btn_buyCar.setOnClickListener(this);
        btn_goShoping.setOnClickListener(this);
    }

    private void initView() {
        showPopu = findViewById(R.id.showPopu);
        rl_RollPagerView = findViewById(R.id.rl_RollPagerView);
        iv_goHome = findViewById(R.id.iv_goHome);
        iv_shouCang = findViewById(R.id.iv_shouCang);
        iv_buyCar = findViewById(R.id.iv_buyCar);
        btn_buyCar = findViewById(R.id.btn_buyCar);
        btn_goShoping = findViewById(R.id.btn_goShoping);
        iv_back = findViewById(R.id.iv_back);
        iv_share = findViewById(R.id.iv_share);
        rollPagerView = findViewById(R.id.rollPagerView);
        tv_check_style = findViewById(R.id.tv_check_style);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_goods_remark = findViewById(R.id.tv_goods_remark);
        tv_shop_price = findViewById(R.id.tv_shop_price);
        mFragment_phone = findViewById(R.id.mFragment_phone);

        rb_jieShao = findViewById(R.id.rb_jieShao);
        rb_guiGe = findViewById(R.id.rb_guiGe);
        rg_lianTong = findViewById(R.id.rg_lianTong);
        //默认选中
        rb_jieShao.setChecked(true);
        //控制banner的宽高
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) rollPagerView.getLayoutParams();
        // Width and height both take the screen width in pixels, so the banner is square, for
        // example 1080 by 1080 on a screen 1080 pixels wide.
        Params.width = width;
        Params.height = width;
        rollPagerView.setLayoutParams(Params);
    }

    private void setBanner() {
        // Pages change every 3000 ms, and the animation duration is also set to 3000 ms.
        rollPagerView.setPlayDelay(3000);
        rollPagerView.setAnimationDurtion(3000);
        // The adapter receives the list that getGoodsContentV just assigned, so this must run
        // after bannerBeanList has been replaced.
        rollPagerView.setAdapter(new LoopAdapter1(rollPagerView, MyAPP.getContext(), bannerBeanList));
        rollPagerView.setHintView(new ColorPointHintView(MyAPP.getContext(), Color.RED, Color.BLACK));
        rollPagerView.setFocusable(true);
        rollPagerView.setFocusableInTouchMode(true);
        rollPagerView.requestFocus();
        rollPagerView.requestFocusFromTouch();
    }

    /**
     * Page controls and popup controls share this handler; ids that match no case are ignored.
     */
    @Override
    public void onClick(View v) {
        // Collects one chosen item id per spec group to form the goods_spec parameter.
        String specKey = "";
        switch (v.getId()) {
            case R.id.tv_check_style:
                showPopupWindow();
                break;
            case R.id.iv_goHome:
                // Opens MainActivity with extra sta 1; the iv_buyCar button and a successful
                // buy-now use sta 3 instead.
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("sta", 1);
                startActivity(intent);
                break;
            case R.id.iv_shouCang:
                // Passes the icon view to the presenter, together with the stored user id and
                // goods_id.
                ShouCang_presen presen = new ShouCang_presenImpl(iv_shouCang);
                presen.addCollect(UserInfo.getUserId(this), goods_id);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                ToastUtil.showToast(this, "分享");
                break;
            case R.id.iv_buyCar:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("sta", 3);
                startActivity(intent);
                break;
            case R.id.btn_buyCar:
                // Set before the request so that addCartV shows a toast instead of opening the
                // cart.
                addCartOrBuy = 1;
                // The first tap only opens the popup. The request is sent on a later tap while the
                // popup is showing, which lands on the popup's own button with the same id.
                if (doorPopup != null && doorPopup.isShowing()) {
                    for (int i = 0; i < listMap.size(); i++) {
                        // listMap is filled in specBean order, so index i pairs each group's name
                        // with that group's selection map; a group with no choice contributes the
                        // text null.
                        String key = specBean.get(i).getName();
                        specKey += listMap.get(i).get(key) + "_";
                    }
                    Map<String, Object> map = new HashMap<>();
                    // Example: with colour and memory groups and item ids 12 and 34 chosen,
                    // seleSum 2 equals the size 2, specKey is 12_34_ and goods_spec becomes 12_34.
                    // An empty spec list leaves specKey empty, so goods_spec is not sent at all.
                    if (specBean == null || seleSum == specBean.size()) {
                        //提交购物车
                        if (specKey.length() > 1) {
                            specKey = specKey.substring(0, specKey.length() - 1);
                            map.put("goods_spec", specKey);
                        }
                        //提交数据
                        AddCart_Presenter presenter = new AddCart_PresenterImpl(PhoneDetails_Activity.this);
                        map.put("goods_id", goods_id);
                        // goods_num now refers to the popup's AmountView, rebound in
                        // showPopupWindow, so the popup's quantity is what gets sent.
                        map.put("goods_num", goods_num.getCurrentValue());
                        map.put("unique_id", unique_id);
                        map.put("user_id", UserInfo.getUserId(PhoneDetails_Activity.this));
                        presenter.addCartP(map);
                        // Dismisses without waiting for the reply; addCartV dismisses again and
                        // clears listMap on success.
                        doorPopup.dismiss();
                        listMap.clear();
                    } else {
                        ToastUtil.showToast(PhoneDetails_Activity.this, "请选择规格");
                    }
                } else {
                    showPopupWindow();

                }

                break;
            case R.id.btn_goShoping:
                // Follows the same flow as the cart button; only this value differs, and on
                // success addCartV opens MainActivity with sta 3 instead of toasting.
                addCartOrBuy = 2;

                if (doorPopup != null && doorPopup.isShowing()) {
                    //立即购买
                    for (int i = 0; i < listMap.size(); i++) {
                        // Builds the same underscore-joined key as the cart branch, reading each
                        // group's map by its spec name.
                        String key = specBean.get(i).getName();
                        specKey += listMap.get(i).get(key) + "_";
                    }
                    Map<String, Object> map = new HashMap<>();
                    if (specBean == null || seleSum == specBean.size()) {
                        //提交购物车
                        if (specKey.length() > 1) {
                            specKey = specKey.substring(0, specKey.length() - 1);
                            map.put("goods_spec", specKey);
                        }
                        //提交数据
                        AddCart_Presenter presenter = new AddCart_PresenterImpl(PhoneDetails_Activity.this);
                        map.put("goods_id", goods_id);
                        map.put("goods_num", goods_num.getCurrentValue());
                        map.put("unique_id", unique_id);
                        map.put("user_id", UserInfo.getUserId(PhoneDetails_Activity.this));
                        presenter.addCartP(map);
                        doorPopup.dismiss();
                        listMap.clear();
                    } else {
                        ToastUtil.showToast(PhoneDetails_Activity.this, "请选择规格");
                    }
                } else {
                    showPopupWindow();
                }
                break;
            case R.id.door_close:
                //关闭
                doorPopup.dismiss();
                break;
            // Close icon inside the popup; showPopupWindow registers it with this listener.
            case R.id.phone_close:
                if (doorPopup != null) {
                    doorPopup.dismiss();
                }
                break;
            default:
                break;
        }
    }

    // 弹出规格选择窗口
    public void showPopupWindow() {
        // No goods to choose from before the detail reply has arrived, or when it failed.
        if (goodsBean == null) {
            return;
        }
        // A new content view and popup are built on every call, so earlier choices and the
        // previous quantity are discarded.
        View contentview = LayoutInflater.from(this).inflate(R.layout.phone_check_layout, null);
        doorPopup = new BackgroundDarkPopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        doorPopup.setFocusable(true);
        doorPopup.setOutsideTouchable(true);
        doorPopup.setBackgroundDrawable(new BitmapDrawable());
        doorPopup.setDarkStyle(-1);
        // Black with alpha 0xa0, about 63 percent opaque, is drawn as the darkened backdrop above
        // tv_check_style.
        doorPopup.setDarkColor(Color.parseColor("#a0000000"));
        doorPopup.resetDarkPosition();
        doorPopup.darkAbove(tv_check_style);
        //填充数据
        tv_spec_name = contentview.findViewById(R.id.tv_spec_name);
        tv_spec_name.setText(goodsBean.getGoods_name());
        tv_spec_price = contentview.findViewById(R.id.tv_spec_price);
        tv_spec_price.setText("￥" + goodsBean.getShop_price());
        ImageView phone_close = contentview.findViewById(R.id.phone_close);
        phone_close.setOnClickListener(this);
        ImageView door_photo = contentview.findViewById(R.id.door_photo);
        // Loads the main image with disk caching off and falls back to the round launcher icon if
        // loading fails.
        Glide.with(this).load(goodsBean.getOriginal_img()).error(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.NONE).into(door_photo);
        //btn按钮
        btn_buyCar = contentview.findViewById(R.id.btn_buyCar);
        btn_buyCar.setOnClickListener(this);
        btn_goShoping = contentview.findViewById(R.id.btn_goShoping);
        btn_goShoping.setOnClickListener(this);
        goods_num = contentview.findViewById(R.id.goods_num);

        //规格
        final ScrollView scroll_view = contentview.findViewById(R.id.scroll_view);
        // Cleared so its indices stay aligned with specBean; createViews clears it again and then
        // adds one map per group.
        listMap.clear();
        if (specBean != null && specBean.size() > 0) {
            scroll_view.addView(createViews(specBean));
            // Reset after the fresh groups are built, since none of them has a selection yet.
            seleSum = 0;
        } else {
            // Without specs the popup still opens, and a purchase tap submits with no goods_spec.
            ToastUtil.showToast(this, "暂无规格");
        }
        //填充数据后,显示
        doorPopup.showAsDropDown(showPopu);
    }

    @Nullable
    private View createViews(final List<GoodsContent_Bean.ResultBean.FilterSpecBean> specBean) {
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        listMap.clear();
        if (specBean != null && specBean.size() != 0) {
            for (int i = 0; i < specBean.size(); i++) {
                //动态添加规格标题
                final TextView tv = new TextView(this);
                tv.setText(specBean.get(i).getName());
                tv.setBackgroundColor(Color.WHITE);
                tv.setTextColor(Color.parseColor("#333333"));
                // The title gets 8 dp of left padding, a height of 30 dp and a top margin of 10
                // dp, all converted through dp2px.
                tv.setPadding(dp2px(8), 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(30));
                params.topMargin = dp2px(10);
                ll.addView(tv, params);

                //动态添加规格item
                final TagFlowLayout mFlowLayout = new TagFlowLayout(this);
                // One choice per group, so each row's selection set holds zero or one position.
                mFlowLayout.setMaxSelectCount(1);//每个item所选的个数
                List<String> itemNames = new ArrayList<>();
                for (int j = 0; j < specBean.get(i).getItem().size(); j++) {
                    itemNames.add(specBean.get(i).getItem().get(j).getItem());
                }
                // Maps this group's name to the chosen item_id as text, or to null once the choice
                // is cleared; listMap shares it with onClick and the tag click handler.
                final Map<String, String> mapspec = new HashMap<>();
                final int finalI = i;
                TagAdapter adapter = new TagAdapter<String>(itemNames) {

                    @Override
                    public View getView(FlowLayout parent, int position, String itemName) {
                        LayoutInflater mInflater = LayoutInflater.from(PhoneDetails_Activity.this);
                        TextView tv = (TextView) mInflater.inflate(R.layout.sp_gui_ge,
                                mFlowLayout, false);
                        tv.setText(itemName);
                        return tv;
                    }
                };
                mFlowLayout.setAdapter(adapter);

                ll.addView(mFlowLayout);
                listMap.add(mapspec);

                // 未选中 点击 选中
                // 某一项选中 点击 取消选中
                //点击选规格的时候变接口的时候
                mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        //拼接key
                        String key_val = "";
                        // Rebuilds the full key from every group. Example: with item 12 chosen in
                        // the first group and nothing in the second, the key is 12_null, which
                        // matches no specPrice entry, so the price and buttons stay unchanged.
                        for (int i = 0; i < listMap.size(); i++) {
                            String key = specBean.get(i).getName();
                            key_val += listMap.get(i).get(key) + "_";
                        }
                        // Drops the final underscore; listMap cannot be empty here, because this
                        // row's own map is in it.
                        key_val = key_val.substring(0, key_val.length() - 1);
                        Log.d("key_val", "onTagClick: " + key_val);
                        for (int j = 0; j < specPrice.size(); j++) {
                            if (specPrice.get(j).getKey().equals(key_val)) {
                                String price = specPrice.get(j).getPrice();
                                tv_spec_price.setText("￥" + price);
                                int store_count = specPrice.get(j).getStore_count();
                                // Zero or negative stock disables both popup buttons and gives
                                // them the unpressed shape; any positive stock enables them with
                                // their normal backgrounds.
                                if (store_count <= 0) {
                                    btn_buyCar.setEnabled(false);
                                    btn_goShoping.setEnabled(false);
                                    btn_buyCar.setBackground(getResources().getDrawable(R.drawable.shape_bg_button_unpress));
                                    btn_goShoping.setBackground(getResources().getDrawable(R.drawable.shape_bg_button_unpress));
                                } else {
                                    btn_buyCar.setEnabled(true);
                                    btn_goShoping.setEnabled(true);
                                    btn_buyCar.setBackground(getResources().getDrawable(R.drawable.button_select));
                                    btn_goShoping.setBackground(getResources().getDrawable(R.drawable.button_select_buy));
                                }
                            }
                        }
                        return true;
                    }
                });

                //点击选中
                mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        // The row allows one choice, so the set holds at most one position.
                        Iterator<Integer> iterator = selectPosSet.iterator();
                        if (iterator.hasNext()) {
                            int i = iterator.next();
                            // The row view's selected flag marks whether this group is already
                            // counted, so switching items within a group leaves seleSum unchanged.
                            // Example: choosing red, then blue, then 128G across two groups ends
                            // with seleSum at 2.
                            boolean selected = mFlowLayout.isSelected();
                            if (!selected) {
                                seleSum += 1;
                            }
                            mFlowLayout.setSelected(true);
                            //标签的名称，规格的ID
                            mapspec.put(specBean.get(finalI).getName(), String.valueOf(specBean.get(finalI).getItem().get(i).getItem_id()));
                        } else {
                            // An empty set means the choice was cleared, so the group's value
                            // becomes null and the count drops by one.
                            mapspec.put(specBean.get(finalI).getName(), null);
                            seleSum -= 1;
                            mFlowLayout.setSelected(false);
                        }
                    }
                });
            }
        } else {
            ll = null;
        }
        return ll;
    }

    private int dp2px(int dp) {
        // 获取屏幕密度
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 1.75 gives 17.5, plus 0.5 is 18.0, which
        // casts to 18.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Switches the single JieShao view between the description HTML and the attribute HTML. The
     * constructor calls onCheckedChanged once, so the given tab's content appears as soon as the
     * listener is created.
     */
    private class MyRadioGroup implements RadioGroup.OnCheckedChangeListener {
        public MyRadioGroup(RadioGroup radioGroup, int id) {
            onCheckedChanged(radioGroup, id);
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            switch (id) {
                case R.id.rb_jieShao:
                    if (mLeftController == null) {
                        mLeftController = new JieShao(PhoneDetails_Activity.this);
                    }
                    // The root view is removed before it is added again, since a view cannot have
                    // two parents.
                    mFragment_phone.removeAllViews();
                    mLeftController.initData(h5_content);
                    mFragment_phone.addView(mLeftController.getRootView());
                    break;
                case R.id.rb_guiGe:
                    if (mLeftController == null) {
                        mLeftController = new JieShao(PhoneDetails_Activity.this);
                    }
                    mLeftController.initData(h5_guiGe);
                    mFragment_phone.removeAllViews();
                    mFragment_phone.addView(mLeftController.getRootView());
                    Log.d("attr", "initData: " + h5_guiGe);
                    break;
            }
        }
    }

    @Override
    public void getGoodsContentV(String json) {
        LogUtils.showLargeLog("商品详情:" + json, 3900, "goodsContent");
        Gson gson = new Gson();
        GoodsContent_Bean contentBean = gson.fromJson(json, GoodsContent_Bean.class);
        // Only status 1 fills the page. Any other status shows the reply's msg and leaves
        // goodsBean unchanged, so the spec popup stays closed if no reply has ever succeeded.
        if (contentBean.getStatus() == 1) {
            GoodsContent_Bean.ResultBean resultBean = contentBean.getResult();
            goodsBean = resultBean.getGoods();
            tv_goods_name.setText(goodsBean.getGoods_name());
            tv_goods_remark.setText(goodsBean.getGoods_remark());
            // An is_use_quan of 1 from the launching Intent adds the quan drawable to the right of
            // the price.
            if (is_use_quan == 1) {
                drawable = tv_shop_price.getResources().getDrawable(R.drawable.quan);
                tv_shop_price.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,
                        null);
            }
            tv_shop_price.setText("￥" + goodsBean.getShop_price());
            if (resultBean.getGoods_images_list() != null && resultBean.getGoods_images_list().size() > 0) {
                bannerBeanList = resultBean.getGoods_images_list();
                setBanner();
            }
            // Stored for the popup; Gson leaves either list null if the reply omits it.
            specBean = resultBean.getFilter_spec();
            specPrice = resultBean.getSpec_goods_price();
            h5_content = resultBean.getGoods_content();
            h5_guiGe = resultBean.getGoods_attr_list();
            // Creating the listener also shows the description tab through MyRadioGroup's
            // constructor, matching rb_jieShao being checked in initView.
            rg_lianTong.setOnCheckedChangeListener(new MyRadioGroup(rg_lianTong, R.id.rb_jieShao));
        } else {
            ToastUtil.showToast(MyAPP.getContext(), contentBean.getMsg());
        }

    }

    @Override
    public void addCartV(String json) {
        // Any parse error or missing field is caught and only printed, so no toast appears and the
        // popup state stays as it is.
        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt("status") == 1) {
                // addCartOrBuy was set by the button that sent this request: 1 toasts the server's
                // message, and 2 opens MainActivity with sta 3, the same extra the iv_buyCar
                // button uses.
                if (addCartOrBuy == 1) {
                    ToastUtil.showToast(MyAPP.getContext(), object.getString("msg"));
                }
                if (addCartOrBuy == 2) {
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("sta", 3);
                    startActivity(intent);
                }
                // onClick already dismissed the popup before sending; this repeats the dismiss and
                // clears the last selections from listMap.
                doorPopup.dismiss();
                listMap.clear();
            } else {
                ToastUtil.showToast(MyAPP.getContext(), object.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
