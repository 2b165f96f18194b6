/*
 * Shows one goods item: its name, remark, price, a picture banner, a spec picker and a booking
 * list. finishCreateView asks GoodsList_PresenterImpl for the details of goodsId, and the reply
 * comes back as JSON in getGoodsWoInfoV, which fills the page and stores the spec, price-key and
 * booking lists. The btn_yuYue and tv_check_style clicks open a spec popup with one single-select
 * tag group per spec. Every group must have a choice before the joined item_id key is kept and the
 * booking popup opens. An item picked in the booking list starts YuYue_Activity with the goods id,
 * type and that key.
 */
package com.solsaza.sj.lian_tong_ye_wu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bakerj.backgrounddarkpopupwindow.BackgroundDarkPopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.solsaza.sj.utils.LazyLoadFragment;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.view.goods_list.GoodsWoInfo_View;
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

/**
 *     desc   : 沃联童  ——  商品
 */

public class LTWCommodity_Fragment extends LazyLoadFragment implements GoodsWoInfo_View {

    @Bind(R.id.rollPagerView)
    RollPagerView rollPagerView;
    @Bind(R.id.tv_woInfo_name)
    TextView tvWoInfoName;
    @Bind(R.id.tv_woInfo_content)
    TextView tvWoInfoContent;
    @Bind(R.id.tv_woInfo_price)
    TextView tvWoInfoPrice;
    @Bind(R.id.rb_guiGe)
    TextView rbGuiGe;
    @Bind(R.id.mFragment_lianTong)
    WebView mFragmentLianTong;
    @Bind(R.id.ll_lianTong_shang)
    LinearLayout llLianTongShang;
    @Bind(R.id.iv_goHome)
    ImageView ivGoHome;
    @Bind(R.id.iv_shouCang)
    ImageView ivShouCang;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.btn_yuYue)
    Button btnYuYue;
    @Bind(R.id.ll_lianTong_xia)
    LinearLayout llLianTongXia;
    @Bind(R.id.tv_check_style)
    TextView tvCheckStyle;
    /**
     * The spec popup and the booking popup are both stored here, each one replacing the last. So
     * the dismiss calls in the listeners always close whichever popup was opened most recently.
     */
    private BackgroundDarkPopupWindow doorPopup;
    /**
     * Set each time the spec popup is built. Tag clicks turn it on or off depending on the stock
     * of the matched spec.
     */
    private Button BTN_YuYue;
    @Bind(R.id.shouPopu)
    View shouPopu;
    private CustomProgressDialog mProgressDialog;
    private Activity mActiviy;
    /**
     * newInstance keeps this single shared instance.
     */
    private static LTWCommodity_Fragment fragment = null;
    private int goodsId;
    GoodsWoInfo_Bean.ResultBean.GoodsBean goodsBean;
    private TextView tv_spec_price;
    private TextView tv_spec_name;
    private AmountView goods_num;
    /**
     * Counts the spec groups that currently have a tag selected. It is reset to 0 each time the
     * spec popup is built with specs.
     */
    private int seleSum=0;
    private int type;
    /**
     * These three lists start empty, and a successful response replaces them with whatever it
     * holds.
     */
    List<GoodsWoInfo_Bean.ResultBean.GoodsTypeBean> chenkList= new ArrayList<>();
    List<GoodsWoInfo_Bean.ResultBean.FilterSpecBean> specBean= new ArrayList<>();
    List<GoodsWoInfo_Bean.ResultBean.SpecGoodsPriceBean> specPrice= new ArrayList<>();
    /**
     * Holds one map per spec group, in the same order as specBean. Each map goes from the group
     * name to the chosen item_id as a string, or to null after the choice is cleared.
     */
    private List<Map<String, String>> listMap = new ArrayList<>();
    String goodsSpec="";

    public LTWCommodity_Fragment() {
    }
    /**
     * goods_id drives the detail request and is sent to booking as infoId; type is sent as "type".
     * Both are kept in the arguments too, so a page the system makes again keeps them.
     */
    @SuppressLint({"NewApi", "ValidFragment"})
    public LTWCommodity_Fragment(int goods_id, int type) {
        this.goodsId=goods_id;
        this.type=type;
        Bundle args = new Bundle();
        args.putInt("goods_id", goods_id);
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept for inflating views, building intents and reading the window size.
        mActiviy=activity;
        if (getArguments() != null) {
            // Reading the values back from the arguments restores them when the system makes the
            // page again with the no-argument constructor.
            goodsId = getArguments().getInt("goods_id");
            type = getArguments().getInt("type");
        }
    }

    /**
     * Returns one shared static instance, made again for other goods or another type.
     */
    public static LTWCommodity_Fragment newInstance(int goods_id, int type) {
        // For example, newInstance(5, 1) called twice returns the same object, while a later
        // newInstance(6, 1) replaces it with a new one.
        if (fragment == null || fragment.goodsId != goods_id || fragment.type != type) {
            fragment=new LTWCommodity_Fragment(goods_id, type);
        }
        return fragment;
    }

    @Override
    protected int setContentView() {

        return R.layout.activity_lian_tong_;
    }

    @Override
    protected void finishCreateView(View view) {
        // The request is only started here. Its result arrives later in getGoodsWoInfoV, which
        // fills the views bound in onCreateView.
        network();

        initView();
    }

    private void initView() {
//设置 rollPagerView 的高
        WindowManager manager = mActiviy.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        // The banner becomes a square as wide as the screen, so a display 1080 px wide gives a
        // 1080×1080 banner. The cast needs rollPagerView to sit inside a RelativeLayout.
        int width = outMetrics.widthPixels;
        RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) rollPagerView.getLayoutParams();
        Params.width = width;
        Params.height = width;
        rollPagerView.setLayoutParams(Params);
    }

    private void network() {
        // The presenter receives this fragment as its view, and it delivers the reply through
        // getGoodsWoInfoV.
        GoodsList_Presenter presenter=new GoodsList_PresenterImpl(this);
        presenter.getGoodsWoInfoP(goodsId);
    }

    @Override
    protected void lazyLoad() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView  = super.onCreateView(inflater, container, savedInstanceState);
        // The views are bound right after the root view is created. The loading dialog shown next
        // is closed in getGoodsWoInfoV, whatever status the reply has.
        ButterKnife.bind(this, rootView);
        mProgressDialog = new CustomProgressDialog(mActiviy,R.style.loading_dialog);
        mProgressDialog.show();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    public void setYuYue(View yuYue) {
        ListView list_yuyue = yuYue.findViewById(R.id.list_yuyue);
        // An adapter is set only when the booking list has entries, but the item click listener is
        // set in every case.
        if(chenkList!=null&&chenkList.size()>0){
            YuYueAdapter adapter=new YuYueAdapter(mActiviy,chenkList);
            list_yuyue.setAdapter(adapter);
        }


        list_yuyue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Intent intent=new Intent(mActiviy,YuYue_Activity.class);
                // The extra shangMen is 3 for every item not named "选择号码", and 1 for that one.
                if(!chenkList.get(i).getName().equals("选择号码")){
                    intent.putExtra("shangMen",3);
                }else{
                    intent.putExtra("shangMen",1);
                }
                intent.putExtra("infoId",goodsId);
                intent.putExtra("type",type);
                // goodsSpec holds the joined item_id key chosen in the spec popup.
                intent.putExtra("str",goodsSpec);
                intent.putExtra("yewu_type",chenkList.get(i).getId());
                startActivity(intent);
                // The booking popup is closed and goodsSpec is cleared, so the next booking has to
                // go through the spec popup again.
                doorPopup.dismiss();
                goodsSpec="";
            }
        });
    }


    //设置轮播图
    private void setBanner(List<GoodsWoInfo_Bean.ResultBean.GoodsImagesListBean> imgList) {
        // The banner waits 3000 ms between pages and also takes 3000 ms to animate each change.
        rollPagerView.setPlayDelay(3000);
        rollPagerView.setAnimationDurtion(3000);
        rollPagerView.setAdapter(new LoopWo_Adapter(rollPagerView, MyAPP.getContext(),imgList));
        rollPagerView.setHintView(new ColorPointHintView(MyAPP.getContext(), Color.RED, Color.BLACK));
        rollPagerView.setFocusable(true);
        rollPagerView.setFocusableInTouchMode(true);
        rollPagerView.requestFocus();
        rollPagerView.requestFocusFromTouch();
    }

    /**
     * 弹出预约
     */
    public void showPopupWindow() {
        View contentview = LayoutInflater.from(mActiviy).inflate(R.layout.woliangtong_yuyue_layout, null);
        // The popup fills the whole window. The layout is inflated without a parent, so its size
        // comes from the popup and not from the layout's own root params.
        doorPopup = new BackgroundDarkPopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setYuYue(contentview);
        doorPopup.setFocusable(true);
        doorPopup.setOutsideTouchable(true);
        // Setting a background drawable, together with being focusable and touchable outside, lets
        // a PopupWindow close when the user touches outside it.
        doorPopup.setBackgroundDrawable(new BitmapDrawable());

        doorPopup.setDarkStyle(-1);
        // #a0000000 is black with alpha 0xa0, which is 160 out of 255, used for the dark overlay.
        doorPopup.setDarkColor(Color.parseColor("#a0000000"));
        doorPopup.resetDarkPosition();
        // The booking popup drops down from the bound view named view.
        doorPopup.showAsDropDown(view);
    }
    /**
     * 弹出规格PopupWindow
     */
    public void showGuiGePopupWindow() {
        // Nothing to show until the goods have arrived.
        if (goodsBean == null) {
            return;
        }
        View contentview = LayoutInflater.from(mActiviy).inflate(R.layout.wo_lt_check_layout, null);
        doorPopup = new BackgroundDarkPopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        doorPopup.setFocusable(true);
        doorPopup.setOutsideTouchable(true);
        doorPopup.setBackgroundDrawable(new BitmapDrawable());

        doorPopup.setDarkStyle(-1);
        doorPopup.setDarkColor(Color.parseColor("#a0000000"));
        doorPopup.resetDarkPosition();
        doorPopup.darkAbove(tvCheckStyle);
        tv_spec_name = contentview.findViewById(R.id.tv_spec_name);
        // A null name shows as empty text.
        tv_spec_name.setText(goodsBean.getGoods_name()==null?"":goodsBean.getGoods_name());
        tv_spec_price = contentview.findViewById(R.id.tv_spec_price);
        tv_spec_price.setText("￥"+goodsBean.getShop_price()==null?"":"￥"+goodsBean.getShop_price());
        ImageView phone_close = contentview.findViewById(R.id.phone_close);
        phone_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doorPopup.dismiss();
            }
        });
        ImageView door_photo = contentview.findViewById(R.id.door_photo);
        // Glide loads the goods picture without a disk cache and shows the round launcher icon if
        // the load fails.
        Glide.with(mActiviy).load(goodsBean.getOriginal_img()).error(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.NONE).into(door_photo);
        BTN_YuYue = contentview.findViewById(R.id.BTN_YuYue);
        BTN_YuYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key is rebuilt from the current choices. For example, two groups with
                // item_ids 12 and 34 give "12_34_", which the lines below trim to "12_34".
                goodsSpec="";
                for(int i=0;i<listMap.size();i++){
                    goodsSpec+=listMap.get(i).get(specBean.get(i).getName())+"_";
                }
                // seleSum equals the group count only when every group has a tag selected, and
                // only then does the booking popup open. A missing spec list counts as no groups.
                if(seleSum==(specBean==null?0:specBean.size())){
                    if(goodsSpec.length()>1){
                        goodsSpec = goodsSpec.substring(0, goodsSpec.length() - 1);
                    }
                    doorPopup.dismiss();
                    // listMap is cleared before the booking popup opens. seleSum is not reset
                    // here; it is reset when the spec popup is built again.
                    listMap.clear();
                    showPopupWindow();
                }else{
                    ToastUtil.showToast(MyAPP.getContext(),"请选择规格");
                }
            }
        });
        goods_num = contentview.findViewById(R.id.goods_num);
        ScrollView scroll_view = contentview.findViewById(R.id.scroll_view);
        // The choices from any earlier spec popup are dropped. createViews then refills listMap
        // with one empty map per group.
        listMap.clear();
        if(specBean!=null&&specBean.size()>0){
            scroll_view.addView(createViews(specBean));
            // seleSum is set to 0 after the groups are built, so the count starts fresh for this
            // popup.
            seleSum=0;
        }else{
            ToastUtil.showToast(MyAPP.getContext(),"暂无规格");
        }

        // The spec popup drops down from shouPopu.
        doorPopup.showAsDropDown(shouPopu);
    }

    @Nullable
    private View createViews(final List<GoodsWoInfo_Bean.ResultBean.FilterSpecBean> specBean) {
        LinearLayout ll = new LinearLayout(mActiviy);
        ll.setOrientation(LinearLayout.VERTICAL);
        listMap.clear();
        if(specBean==null||specBean.size()==0){
            return null;
        }else{
            for (int i = 0; i < specBean.size(); i++) {
                    TextView tv = new TextView(mActiviy);
                    tv.setText(specBean.get(i).getName());
                    tv.setBackgroundColor(Color.WHITE);
                    tv.setTextColor(Color.parseColor("#333333"));
                    tv.setPadding(dp2px(8), 0, 0, 0);
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(30));
                    p.topMargin = dp2px(10);
                    ll.addView(tv, p);
                    final TagFlowLayout mFlowLayout= new TagFlowLayout(mActiviy);
                    // With at most one selection per group, each group adds at most one item_id to
                    // the key.
                    mFlowLayout.setMaxSelectCount(1);
                    List<String> itemNames = new ArrayList<String>();
                    for (int j=0;j<specBean.get(i).getItem().size();j++){
                        itemNames.add(specBean.get(i).getItem().get(j).getItem());
                    }
                    // mapspec belongs to group i. It is added to listMap in loop order, so listMap
                    // index i matches specBean index i.
                    final Map<String, String> mapspec = new HashMap<String, String>();
                    TagAdapter<String> adapter = new TagAdapter<String>(itemNames) {
                        @Override
                        public View getView(FlowLayout parent, int position, String sList) {
                            LayoutInflater mInflater = LayoutInflater.from(mActiviy);
                            TextView tv = (TextView) mInflater.inflate(R.layout.sp_gui_ge,
                                    mFlowLayout, false);
                            tv.setText(sList);
                            return tv;
                        }
                    };
                    // The listeners need the group index, and they use this final copy of the loop
                    // variable.
                    final int finalI = i;
                    mFlowLayout.setAdapter(adapter);
                    ll.addView(mFlowLayout);
                listMap.add(mapspec);
                    mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            // Builds the same underscore-joined key as the confirm button and
                            // looks it up in specPrice. A group with nothing chosen adds the text
                            // "null", because concatenating a null map value gives that text.
                            String key_val="";
                            for(int i=0;i<listMap.size();i++){
                                key_val +=  listMap.get(i).get(specBean.get(i).getName())+"_";
                            }
                            // Removes the trailing underscore. For example, "12_34_" becomes
                            // "12_34".
                            key_val = key_val.substring(0, key_val.length() - 1);
                            Log.d("key_val", "onTagClick: "+key_val);
                            for(int j=0;j<specPrice.size();j++){
                                // Only an exact key match changes the price or the button. With no
                                // match, both keep their last state.
                                if(specPrice.get(j).getKey().equals(key_val)){
                                    String price = specPrice.get(j).getPrice();
                                    tv_spec_price.setText("￥"+price);
                                    int store_count = specPrice.get(j).getStore_count();//库存
                                    // A matched spec with a stock of 0 or less disables the
                                    // confirm button and gives it the unpressed background.
                                    if(store_count<=0){
                                        BTN_YuYue.setEnabled(false);
                                        BTN_YuYue.setBackground(getResources().getDrawable(R.drawable.shape_bg_button_unpress));
                                    }else{
                                        BTN_YuYue.setEnabled(true);
                                        BTN_YuYue.setBackground(getResources().getDrawable(R.drawable.button_select));
                                    }
                                }
                             }
                            return true;
                        }
                    });
                    mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                        @Override
                        public void onSelected(Set<Integer> selectPosSet) {
                            Iterator<Integer> iterator = selectPosSet.iterator();
                            // A non-empty set means a tag is chosen, and with one selection
                            // allowed, its first position is the chosen item.
                            if (iterator.hasNext()){
                                int next = iterator.next();
                                // The layout's selected flag records whether this group was
                                // already counted. Switching between tags in one group therefore
                                // raises seleSum only once.
                                boolean selected = mFlowLayout.isSelected();
                                if(!selected){
                                    seleSum++;
                               }
                                mFlowLayout.setSelected(true);
                                // The chosen item's item_id is stored under the group name as a
                                // string.
                                mapspec.put(specBean.get(finalI).getName(),String.valueOf(specBean.get(finalI).getItem().get(next).getItem_id()));
                            }else {
                                // Clearing the selection stores null for the group and lowers
                                // seleSum by one.
                                mapspec.put(specBean.get(finalI).getName(),null);
                                seleSum--;
                                mFlowLayout.setSelected(false);
                            }
                        }
                    });
               }
        }
        return ll;
    }

    private int dp2px(int dp) {
        // Rounds density times dp to the nearest pixel. For example, density 3.0 and 8 dp give
        // 24.5, which is truncated to 24.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    public void getGoodsWoInfoV(String s) {//套餐详情
        // The raw reply is logged through LogUtils.showLargeLog with 3900 as an argument.
        LogUtils.showLargeLog("套餐详情："+s , 3900, "woInfo");
        Gson gson=new Gson();
        // The JSON reply is parsed with Gson into GoodsWoInfo_Bean.
        GoodsWoInfo_Bean woInfoBean = gson.fromJson(s, GoodsWoInfo_Bean.class);
        // Any status closes the loading dialog; status 1 fills the page (unless its view is gone
        // by then), any other shows the server message.
        if(woInfoBean.getStatus()==1){
            mProgressDialog.dismiss();
            // If the view is already gone, the reply is dropped so the @Bind fields, which
            // onDestroyView set back to null, are not written to.
            if (getView() == null) {
                return;
            }
            GoodsWoInfo_Bean.ResultBean resultBean = woInfoBean.getResult();//result
            // goodsBean is assigned only here. showGuiGePopupWindow reads it, so the spec popup
            // opens only after a successful response has arrived.
            goodsBean = resultBean.getGoods();//商品详情
            tvWoInfoName.setText(goodsBean.getGoods_name());
            tvWoInfoContent.setText(goodsBean.getGoods_remark());
            tvWoInfoPrice.setText("￥"+goodsBean.getShop_price());

            List<GoodsWoInfo_Bean.ResultBean.GoodsImagesListBean> imgList = resultBean.getGoods_images_list();//轮播图
            // The banner is set up only when the reply contains images.
            if(imgList!=null&&imgList.size()>0){
                setBanner(imgList);
            }

            // These lists are read later by the spec popup and the booking popup. They may be null
            // if the reply lacks them, and showGuiGePopupWindow checks specBean for null.
            specBean = resultBean.getFilter_spec();//规格
            specPrice = resultBean.getSpec_goods_price();//规格对应的key
            chenkList = resultBean.getGoods_type();//去预约
        }else{
            mProgressDialog.dismiss();
            ToastUtil.showToast(MyAPP.getContext(),woInfoBean.getMsg());
        }

    }


    @OnClick({R.id.iv_goHome, R.id.iv_shouCang, R.id.btn_yuYue, R.id.tv_check_style})
    public void onViewClicked(View view) {
        // The btn_yuYue and tv_check_style cases both open the spec popup, so booking always goes
        // through choosing a spec first.
        switch (view.getId()) {
            case R.id.iv_goHome://首页
                Intent intent2Main = new Intent(mActiviy, MainActivity.class);
                // MainActivity is started with the extra "sta" set to 1.
                intent2Main.putExtra("sta",1);
                startActivity(intent2Main);
                break;
            case R.id.iv_shouCang://收藏
                // The collect presenter is given ivShouCang and called with the stored user id and
                // goodsId.
                ShouCang_presen presen = new ShouCang_presenImpl(ivShouCang);
                presen.addCollect(UserInfo.getUserId(mActiviy),goodsId);
                break;
            case R.id.btn_yuYue://预约
                showGuiGePopupWindow();
                break;
            case R.id.tv_check_style://查看规格
                showGuiGePopupWindow();
                break;
        }
    }
}
