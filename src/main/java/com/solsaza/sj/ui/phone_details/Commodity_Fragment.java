/*
 * Shows the goods page of the detail screen: it asks the goods presenter for one item's details,
 * fills the name, remark, price and image carousel from the reply, and stores the spec groups and
 * the price list for each spec combination. Tapping the spec row or either buy button opens a
 * popup built from those spec groups, where one tag per group can be chosen. Choices are tracked
 * per group in listMap and counted in seleSum. Once every group has a choice, a buy button joins
 * the chosen item ids with underscores into a spec key and sends it, with the count, device id and
 * user id, to the cart presenter. The cart reply then either shows a toast or opens the cart tab,
 * depending on which button was pressed.
 */
package com.solsaza.sj.ui.phone_details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.solsaza.sj.presenter.addcart.AddCart_Presenter;
import com.solsaza.sj.presenter.addcart.AddCart_PresenterImpl;
import com.solsaza.sj.presenter.goods_list.GoodsList_Presenter;
import com.solsaza.sj.presenter.goods_list.GoodsList_PresenterImpl;
import com.solsaza.sj.presenter.shou_cang.ShouCang_presen;
import com.solsaza.sj.presenter.shou_cang.ShouCang_presenImpl;
import com.solsaza.sj.utils.DeviceUuidFactory;
import com.solsaza.sj.utils.LazyLoadFragment;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.view.addcart.AddCart_View;
import com.solsaza.sj.view.goods_list.GoodsContent_View;
import com.octopus.amountview.AmountView;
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
 * 商品详情-》商品
 */

public class Commodity_Fragment extends LazyLoadFragment implements View.OnClickListener, GoodsContent_View, AddCart_View {
    /**
     * Shared instance handed out by newInstance; it is built with the empty constructor, so it
     * carries no goods arguments.
     */
    private static Commodity_Fragment fragment;
    private ImageView iv_goHome, iv_shouCang, iv_buyCar;
    private Button btn_buyCar, btn_goShoping;
    /**
     * Filled from the detail reply; while it is null, showPopupWindow returns without opening
     * anything.
     */
    GoodsContent_Bean.ResultBean.GoodsBean goodsBean;//商品关系对象
    private RollPagerView rollPagerView;
    private RelativeLayout rl_RollPagerView;
    private View showPopu;
    private Drawable drawable = null;
    /**
     * Number of spec groups that currently have a chosen tag; a cart or buy request is only sent
     * when this equals the number of groups in specBean.
     */
    private int seleSum = 0;//规格选择总和
    private TextView tv_check_style, tv_goods_name, tv_goods_remark, tv_shop_price;
    private boolean isShouCang = false;
    private Intent intent = null;
    private BackgroundDarkPopupWindow doorPopup;
    private AmountView goods_num;//商品数量加减
    private UUID unique_id;//设备唯一id
    /**
     * One map per spec group, at the same index as the group in specBean, holding group name to
     * chosen item id as text, or null after a deselect; the spec key loops rely on this index
     * alignment.
     */
    private List<Map<String, String>> listMap = new ArrayList<>();
    List<GoodsContent_Bean.ResultBean.GoodsImagesListBean> bannerBeanList = new ArrayList<>();
    /**
     * Spec groups from the detail reply, each with a name and a list of selectable items.
     */
    List<GoodsContent_Bean.ResultBean.FilterSpecBean> specBean = new ArrayList<>();
    /**
     * Price and stock entries whose keys are item ids joined by underscores, matched against the
     * key built in onTagClick.
     */
    List<GoodsContent_Bean.ResultBean.SpecGoodsPriceBean> specPrice = new ArrayList<>();
    /********************************************规格Pop控件********************************************/
    private TextView tv_spec_name, tv_spec_price;

    private int goods_id;//商品ID
    private int is_use_quan;//是否可以使用优惠券
    private Activity mActiviy;
    /**
     * Set to 1 by add-to-cart and 2 by buy-now just before the request, and read later in addCartV
     * to pick what happens on success.
     */
    private int addCartOrBuy;//加入购物车或立即购买

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the window metrics, popup inflation, image loading and intents used below.
        mActiviy = activity;
    }

    public Commodity_Fragment() {
    }

    @SuppressLint({"NewApi", "ValidFragment"})
    public Commodity_Fragment(int goods_id, int is_use_quan) {
        this.goods_id = goods_id;
        this.is_use_quan = is_use_quan;
        // Also kept as arguments: the system re-makes the fragment with the empty constructor.
        Bundle bundle = new Bundle();
        bundle.putInt("goods_id", goods_id);
        bundle.putInt("is_use_quan", is_use_quan);
        setArguments(bundle);
    }

    /**
     * Returns the static shared instance, creating it with the empty constructor on the first
     * call; goods_id and is_use_quan then stay 0 unless arguments are set elsewhere.
     */
    public static Commodity_Fragment newInstance() {
        if (fragment == null)
            fragment = new Commodity_Fragment();
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_commodiy;
    }

    @Override
    protected void finishCreateView(View view) {
        if (getArguments() != null) {
            // Arguments win over the constructor fields, so a fragment recreated through the empty
            // constructor still gets its goods id and coupon flag.
            goods_id = getArguments().getInt("goods_id");
            is_use_quan = getArguments().getInt("is_use_quan");
        }
        // Device id sent as unique_id with every cart request.
        unique_id = new DeviceUuidFactory(MyAPP.getContext()).getDeviceUuid();
        network();
        initView();
        initEven();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void network() {
        GoodsList_Presenter presenter = new GoodsList_PresenterImpl(this);
        // The detail JSON comes back through getGoodsContentV, which fills the views and the spec
        // lists.
        presenter.getGoodsContentP(goods_id);
    }

    /**
     * 设置点击事件
     */
    private void initEven() {
        // At this point btn_buyCar and btn_goShoping are the page's own buttons; showPopupWindow
        // later repoints these fields at the popup's buttons.
        tv_check_style.setOnClickListener(this);
        iv_goHome.setOnClickListener(this);
        iv_shouCang.setOnClickListener(this);
        iv_buyCar.setOnClickListener(this);
        btn_buyCar.setOnClickListener(this);
        btn_goShoping.setOnClickListener(this);
    }

    private void initView() {
        showPopu = findViewById(R.id.showPopu);
        rl_RollPagerView = (RelativeLayout) findViewById(R.id.rl_RollPagerView);
        iv_goHome = (ImageView) findViewById(R.id.iv_goHome);
        iv_shouCang = (ImageView) findViewById(R.id.iv_shouCang);
        iv_buyCar = (ImageView) findViewById(R.id.iv_buyCar);
        btn_buyCar = (Button) findViewById(R.id.btn_buyCar);
        btn_goShoping = (Button) findViewById(R.id.btn_goShoping);
        rollPagerView = (RollPagerView) findViewById(R.id.rollPagerView);
        tv_check_style = (TextView) findViewById(R.id.tv_check_style);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_goods_remark = (TextView) findViewById(R.id.tv_goods_remark);
        tv_shop_price = (TextView) findViewById(R.id.tv_shop_price);

        /**********************动态设置焦点图片的高度**********************/
        //获取屏幕的宽度
        WindowManager manager = mActiviy.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;  //宽度
        //1.获取RollPaperView的原始参数 布局参数
        RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) rollPagerView.getLayoutParams();
        //2.重新指定宽高
        Params.width = width;
        // Height is set equal to the screen width, so the carousel is square; on a 1080-pixel-wide
        // screen both sides become 1080.
        Params.height = width * 720 / 720;
        //3.把新的参数 给 RollPaperView设置

        rollPagerView.setLayoutParams(Params);

    }

    /**
     * 设置轮播
     */
    private void setBanner() {
        // Pages turn every 3000 ms.
        rollPagerView.setPlayDelay(3000);
        rollPagerView.setAnimationDurtion(3000);
        //设置适配器
        rollPagerView.setAdapter(new LoopAdapter1(rollPagerView, MyAPP.getContext(), bannerBeanList));
        //设置圆点指示器颜色
        rollPagerView.setHintView(new ColorPointHintView(MyAPP.getContext(), Color.RED, Color.BLACK));

        rollPagerView.setFocusable(true);
        rollPagerView.setFocusableInTouchMode(true);
        rollPagerView.requestFocus();
        rollPagerView.requestFocusFromTouch();
    }

    @Override
    public void onClick(View v) {
        // Rebuilt on every click from the choices currently stored in listMap.
        String specKey = "";
        switch (v.getId()) {
            case R.id.tv_check_style:
                showPopupWindow();
                break;
            case R.id.door_close://关闭
                doorPopup.dismiss();
                break;
            case R.id.phone_close://关闭
                if (doorPopup != null) {
                    doorPopup.dismiss();
                }
                break;
            case R.id.iv_goHome://回到首页
                intent = new Intent(mActiviy, MainActivity.class);
                intent.putExtra("sta", 1);//1：回到商城
                startActivity(intent);
                break;
            case R.id.iv_shouCang://收藏
                ShouCang_presen presen = new ShouCang_presenImpl(iv_shouCang);
                presen.addCollect(UserInfo.getUserId(MyAPP.getContext()),goods_id);
                break;
            case R.id.iv_buyCar://进入购物车
                intent = new Intent(mActiviy, MainActivity.class);
                intent.putExtra("sta", 3);//3：跳转到购物车
                startActivity(intent);
                break;
            case R.id.btn_buyCar:
                addCartOrBuy = 1;
                // A tap while the popup is closed only opens it; the request is sent from a tap on
                // the popup's own button.
                if (doorPopup != null && doorPopup.isShowing()) {
                    for (int i = 0; i < listMap.size(); i++) {
                        // Each group adds its chosen item id plus an underscore, in group order;
                        // with ids 12 and 34 chosen in two groups this gives "12_34_".
                        specKey = specKey + listMap.get(i).get(specBean.get(i).getName()) + "_";

                    }
                    Map<String, Object> map = new HashMap<>();
                    // Requires one choice in every group; seleSum below the group count shows a
                    // prompt and keeps the popup open.
                    if (specBean == null || seleSum == specBean.size()) {
                        // With no specs, specKey stays empty and goods_spec is left out of the
                        // request.
                        if (specKey.length() > 1) {
                            // Drops the trailing underscore, turning "12_34_" into "12_34", the
                            // same format as the price list keys.
                            specKey = specKey.substring(0, specKey.length() - 1);
                            map.put("goods_spec", specKey);
                        }

                        AddCart_Presenter presenter = new AddCart_PresenterImpl(this);
                        map.put("goods_id", goods_id);
                        // goods_num is the count control inside the popup, which exists here
                        // because the popup is showing.
                        map.put("goods_num", goods_num.getCurrentValue());
                        map.put("unique_id", unique_id);
                        map.put("user_id", UserInfo.getUserId(MyAPP.getContext()));
                        // The server reply is handled in addCartV, which reads addCartOrBuy to
                        // decide the follow-up.
                        presenter.addCartP(map);
                        doorPopup.dismiss();
                        // Choices are dropped after sending; the next popup rebuilds the groups
                        // anyway.
                        listMap.clear();



                    } else {
                        ToastUtil.showToast(MyAPP.getContext(), "请选择规格");
                    }

                } else {
                    showPopupWindow();
                }
                break;
            case R.id.btn_goShoping://立即购买
                // Same request as add-to-cart; only the flag differs, so addCartV opens the cart
                // instead of showing a toast.
                addCartOrBuy = 2;
                if (doorPopup != null && doorPopup.isShowing()) {
                    for (int i = 0; i < listMap.size(); i++) {
                        specKey = specKey + listMap.get(i).get(specBean.get(i).getName()) + "_";

                    }
                    Map<String, Object> map = new HashMap<>();
                    if (specBean == null || seleSum == specBean.size()) {
                        if (specKey.length() > 1) {
                            specKey = specKey.substring(0, specKey.length() - 1);
                            map.put("goods_spec", specKey);
                        }

                        AddCart_Presenter presenter = new AddCart_PresenterImpl(this);
                        map.put("goods_id", goods_id);
                        map.put("goods_num", goods_num.getCurrentValue());
                        map.put("unique_id", unique_id);
                        map.put("user_id", UserInfo.getUserId(MyAPP.getContext()));
                        presenter.addCartP(map);
                        doorPopup.dismiss();
                        listMap.clear();



                    } else {
                        ToastUtil.showToast(MyAPP.getContext(), "请选择规格");
                    }

                } else {
                    showPopupWindow();
                }
                break;
        }
    }

    /**
     * 显示选择规格的pop
     */
    public void showPopupWindow() {

        // No goods to choose from before the detail reply has arrived, or when it failed.
        if (goodsBean == null) {
            // Without goodsBean there is no name, price, image or spec list to show.
            return;
        }
        View contentview = LayoutInflater.from(mActiviy).inflate(R.layout.phone_check_layout, null);
        //直接配置一个showAsDropDown出来（带背景色）
        doorPopup = new BackgroundDarkPopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        doorPopup.setFocusable(true);
        doorPopup.setOutsideTouchable(true);
        //设置弹出窗体的背景
        doorPopup.setBackgroundDrawable(new BitmapDrawable());
        //初始化背景颜色
        doorPopup.setDarkStyle(-1);
        //设置背景透明度
        doorPopup.setDarkColor(Color.parseColor("#a0000000"));
        doorPopup.resetDarkPosition();
        doorPopup.darkAbove(tv_check_style);
        /********************控件赋值**************************/
        tv_spec_name = contentview.findViewById(R.id.tv_spec_name);
        // An absent goods name shows as empty text.
        tv_spec_name.setText(goodsBean.getGoods_name() == null ? "" : goodsBean.getGoods_name());
        tv_spec_price = contentview.findViewById(R.id.tv_spec_price);
        tv_spec_price.setText("￥" + goodsBean.getShop_price() == null ? "" : "￥" + goodsBean.getShop_price());
        //关闭
        ImageView phone_close = contentview.findViewById(R.id.phone_close);
        phone_close.setOnClickListener(this);
        //照片
        ImageView door_photo = contentview.findViewById(R.id.door_photo);
        // Disk caching is off, so the main image is fetched again each time the popup opens; the
        // launcher icon is shown if loading fails.
        Glide.with(mActiviy).load(goodsBean.getOriginal_img())
                .error(R.mipmap.ic_launcher_round)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用磁盘缓存
                .into(door_photo);
        //加入购物车
        btn_buyCar = contentview.findViewById(R.id.btn_buyCar);
        // The button fields now refer to the popup's buttons, so the onClick branches and the
        // stock checks in onTagClick act on these.
        btn_buyCar.setOnClickListener(this);
        //购买
        btn_goShoping = contentview.findViewById(R.id.btn_goShoping);
        btn_goShoping.setOnClickListener(this);
        //选择数量
        goods_num = contentview.findViewById(R.id.goods_num);
        //规格属性
        ScrollView scroll_view = contentview.findViewById(R.id.scroll_view);
        // Clears choices from any earlier popup before the spec views are rebuilt.
        listMap.clear();
        if (specBean != null && specBean.size() > 0) {
            // createViews clears listMap again and appends one empty map per group, so
            // listMap.size() equals specBean.size() from here on.
            scroll_view.addView(createViews(specBean));
            // The count is reset together with the fresh spec views, whose tags all start
            // unselected.
            seleSum = 0;//选择总数清空
        } else {
            ToastUtil.showToast(MyAPP.getContext(), "暂无规格");
        }


        doorPopup.showAsDropDown(showPopu);
    }

    /**
     * 动态创建规格
     *
     * @param specBean 规格列表
     * @return 规格视图，无规格时为null
     */
    @Nullable
    private View createViews(final List<GoodsContent_Bean.ResultBean.FilterSpecBean> specBean) {
        LinearLayout ll = new LinearLayout(mActiviy);
        ll.setOrientation(LinearLayout.VERTICAL);
        listMap.clear();
        if (specBean == null || specBean.size() == 0) {
            // An empty spec list yields no view; showPopupWindow only calls this when the list is
            // non-empty.
            ll = null;
        } else {
            for (int i = 0; i < specBean.size(); i++) {
                TextView tv = new TextView(mActiviy);
                tv.setText(specBean.get(i).getName());
                tv.setBackgroundColor(Color.WHITE);
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setPadding(dp2px(8), 0, 0, 0);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(30));
                params.topMargin = dp2px(10);
                ll.addView(tv, params);


                // One tag row per spec group, with at most one chosen tag.
                final TagFlowLayout mFlowLayout = new TagFlowLayout(mActiviy);
                mFlowLayout.setMaxSelectCount(1);//设置最大可选中数
                // Tag texts, in the same order as the group's items, so a tag position indexes the
                // matching item.
                List<String> itemNames = new ArrayList<>();
                for (int j = 0; j < specBean.get(i).getItem().size(); j++) {
                    itemNames.add(specBean.get(i).getItem().get(j).getItem());
                }

                // Holds this group's choice; it is also the map added to listMap at this group's
                // index.
                final Map<String, String> mapspec = new HashMap<>();
                mFlowLayout.setAdapter(new TagAdapter<String>(itemNames) {
                    @Override
                    public View getView(FlowLayout parent, int position, final String itemName) {
                        LayoutInflater mInflater = LayoutInflater.from(mActiviy);
                        TextView tv = (TextView) mInflater.inflate(R.layout.sp_gui_ge, mFlowLayout, false);
                        tv.setText(itemName);
                        return tv;
                    }


                });
                ll.addView(mFlowLayout);

                // Copy of the group index for the listeners, which run after the loop has moved
                // on.
                final int finalI = i;
                listMap.add(mapspec);
                mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Joins every group's current choice in group order; a group with nothing
                        // chosen adds the text "null", so with ids 12 and 34 the key is "12_34"
                        // and with only the first chosen it is "12_null".
                        String key_val = "";
                        for (int i = 0; i < listMap.size(); i++) {
                            key_val += listMap.get(i).get(specBean.get(i).getName()) + "_";
                        }
                        key_val = key_val.substring(0, key_val.length() - 1);
                        Log.d("key_val", "onTagClick: " + key_val);
                        for (int j = 0; j < specPrice.size(); j++) {
                            // Only an exact key match updates the price and button state;
                            // otherwise the last shown values stay.
                            if (specPrice.get(j).getKey().equals(key_val)) {
                                String price = specPrice.get(j).getPrice();//价格

                                tv_spec_price.setText("￥" + price);
                                /**
                                 * 库存不足时按钮不可点击
                                 */
                                int store_count = specPrice.get(j).getStore_count();//库存
                                // Zero or negative stock disables both popup buttons and greys
                                // them; positive stock re-enables them with their normal
                                // backgrounds.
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

                mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        // With a maximum of one selection, the set holds at most one position; an
                        // empty set means the tag was deselected.
                        Iterator<Integer> iterator = selectPosSet.iterator();
                        if (iterator.hasNext()) {
                            int i = iterator.next();
                            // The row's selected state marks that this group is already counted,
                            // so switching from one tag to another in the same group leaves
                            // seleSum unchanged: choosing red then blue moves the count 0 to 1,
                            // then keeps it at 1.
                            boolean selected = mFlowLayout.isSelected();
                            if (!selected) {
                                seleSum++;
                            }
                            mFlowLayout.setSelected(true);
                            // Stores the chosen item's id as text under the group name; the tag
                            // position indexes the item list directly.
                            mapspec.put(specBean.get(finalI).getName(), String.valueOf(specBean.get(finalI).getItem().get(i).getItem_id()));
                        } else {
                            //取消选中
                            mapspec.put(specBean.get(finalI).getName(), null);
                            // Deselecting undoes this group's count and clears its choice, so the
                            // buy buttons prompt again.
                            seleSum--;
                            mFlowLayout.setSelected(false);
                        }

                    }
                });

            }
        }
        return ll;
    }

    /**
     * DP转换成像素点
     */
    private int dp2px(int dp) {
        // Rounds to the nearest pixel: at density 3.0, 8 dp gives 8 × 3 + 0.5 = 24.5, cast to 24;
        // at density 1.5, 30 dp gives 45.5, cast to 45.
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void addCartV(String s) {
        try {
            // The reply is expected as JSON with an int status and a msg string; parse errors are
            // only printed.
            JSONObject object = new JSONObject(s);
            if (object.getInt("status") == 1) {
                // Add-to-cart shows the server message, while buy-now opens the main screen on the
                // cart tab (sta 3).
                if(addCartOrBuy == 1){//加入购物车
                    ToastUtil.showToast(MyAPP.getContext(),object.getString("msg"));
                }
                if(addCartOrBuy == 2){//立即购买
                    intent = new Intent(mActiviy, MainActivity.class);
                    intent.putExtra("sta", 3);//3：跳转到购物车
                    startActivity(intent);
                }
                // A successful request closes the popup and clears the per-group choices.
                doorPopup.dismiss();
                listMap.clear();
            }else{
                // On failure the popup stays open and the server message is shown.
                ToastUtil.showToast(MyAPP.getContext(),object.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getGoodsContentV(String s) {
        LogUtils.showLargeLog("商品详情:" + s, 3900, "goodsContent");
        Gson gson = new Gson();
        // Parses the whole reply into the bean tree; status 1 means the result fields are present.
        GoodsContent_Bean contentBean = gson.fromJson(s, GoodsContent_Bean.class);
        if (contentBean.getStatus() == 1) {
            GoodsContent_Bean.ResultBean resultBean = contentBean.getResult();
            goodsBean = resultBean.getGoods();
            tv_goods_name.setText(goodsBean.getGoods_name());
            tv_goods_remark.setText(goodsBean.getGoods_remark());
            /**
             * 设置优惠券
             */
            if (is_use_quan == 1) {
                drawable = tv_shop_price.getResources().getDrawable(R.drawable.quan);
                tv_shop_price.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }

            tv_shop_price.setText("￥" + goodsBean.getShop_price());
            // The carousel is only set up when the reply has at least one image; otherwise it
            // keeps its empty list.
            if (resultBean.getGoods_images_list() != null && resultBean.getGoods_images_list().size() > 0) {
                bannerBeanList = resultBean.getGoods_images_list();
                setBanner();
            }
            // Kept for the popup: specBean builds the tag rows and specPrice supplies the
            // per-combination price and stock.
            specBean = resultBean.getFilter_spec();
            specPrice = resultBean.getSpec_goods_price();
            resultBean.getGoods_content();
            resultBean.getGoods_attr_list();
        } else {
            // On a non-1 status only the server message is shown; goodsBean stays null, so the
            // spec popup cannot open.
            ToastUtil.showToast(MyAPP.getContext(), contentBean.getMsg());
        }
    }
}
