/*
 * Shows a goods item's HTML description or spec text in one container, switched by a radio group.
 * finishCreateView reads goods_id from the arguments, asks a GoodsList presenter for the content,
 * then looks up the views. The presenter answers through getGoodsContentV with a JSON string,
 * which Gson parses. On status 1 the two HTML strings are stored and the radio listener is
 * installed, which at once renders the description. One JieShao controller serves both tabs and is
 * refilled on each switch. initView must have run before that callback arrives, since the callback
 * uses rg_lianTong and mFragment_phone.
 */
package com.solsaza.sj.ui.phone_details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.goods_list.GoodsContent_Bean;
import com.solsaza.sj.lian_tong_ye_wu.JieShao;
import com.solsaza.sj.presenter.goods_list.GoodsList_Presenter;
import com.solsaza.sj.presenter.goods_list.GoodsList_PresenterImpl;
import com.solsaza.sj.utils.LazyLoadFragment;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.view.goods_list.GoodsContent_View;

public class Details_Fragment extends LazyLoadFragment implements GoodsContent_View {
    private FrameLayout mFragment_phone;
    private RadioButton rb_jieShao,rb_guiGe;

    private JieShao mLeftController;
    private int goods_id;
    private String h5_content,h5_guiGe;
    /**
     * Set in onAttach and passed to JieShao when its view is built, so it must be non-null before
     * the first tab switch.
     */
    private Activity mActiviy;
    private int is_use_quan;

    private RadioGroup rg_lianTong;

    /**
     * Keeps the host activity for building the JieShao controller later in MyRadioGroup.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActiviy = activity;
    }
    public Details_Fragment() {

    }
    @SuppressLint({"NewApi", "ValidFragment"})
    public Details_Fragment(int goods_id) {
        this.goods_id= goods_id;
        // Also kept as an argument: the system re-makes the fragment with the empty constructor.
        Bundle bundle = new Bundle();
        bundle.putInt("goods_id", goods_id);
        setArguments(bundle);
    }

    /**
     * Held in a static field, so every newInstance call returns the same object.
     */
    private static Details_Fragment fragment;
    /**
     * Builds the instance on the first call with the no-argument constructor, so it carries no
     * "goods_id" argument and goods_id stays 0.
     */
    public static Details_Fragment newInstance() {
        if(fragment==null){
            fragment=new Details_Fragment();
        }
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_details;
    }

    @Override
    protected void finishCreateView(View view) {
        // Reads the value stored by the int constructor, so goods_id survives the fragment being
        // re-made with the empty constructor.
        if (getArguments() != null) {
            goods_id = getArguments().getInt("goods_id");
        }
        network();
        initView();
    }
    //网络请求
    private void network() {
        GoodsList_Presenter presenter=new GoodsList_PresenterImpl(this);
        presenter.getGoodsContentP(goods_id);
    }
    private void initView() {
        mFragment_phone=(FrameLayout)findViewById(R.id.mFragment_phone);
        rb_jieShao=(RadioButton) findViewById(R.id.rb_jieShao);
        rb_guiGe=(RadioButton) findViewById(R.id.rb_guiGe);
        rg_lianTong=(RadioGroup)findViewById(R.id.rg_lianTong);
        rb_jieShao.setChecked(true);
    }
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void getGoodsContentV(String s) {
        LogUtils.showLargeLog("商品详情:" + s,3900,"goodsContent");
        //解析数据
        Gson gson = new Gson();
        GoodsContent_Bean contentBean = gson.fromJson(s, GoodsContent_Bean.class);

        // Status 1 means the content arrived; any other status shows the server's msg as a toast
        // and installs no listener, so the container stays empty.
        if (contentBean.getStatus() == 1) {
            GoodsContent_Bean.ResultBean resultBean=contentBean.getResult();
            //初始化界面
            h5_content=resultBean.getGoods_content();
            h5_guiGe=resultBean.getGoods_attr_list();
            // The MyRadioGroup constructor calls onCheckedChanged with rb_jieShao, so the
            // description renders right away without a click.
            rg_lianTong.setOnCheckedChangeListener(new MyRadioGroup(rg_lianTong,R.id.rb_jieShao));
        }else{
            ToastUtil.showToast(MyAPP.getContext(),contentBean.getMsg());
        }
    }

    /**
     * Swaps the container's content between the description and the spec HTML, using the shared
     * mLeftController.
     */
    private class MyRadioGroup implements RadioGroup.OnCheckedChangeListener {
        public MyRadioGroup(RadioGroup rg_lianTong, int id) {
            this.onCheckedChanged(rg_lianTong,id);
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_jieShao:
                    // Created once on first use and then reused by both tabs.
                    if (mLeftController == null) {
                        mLeftController = new JieShao(mActiviy);
                    }
                    // Clearing first leaves a single child in the container before the
                    // controller's root view is added again.
                    mFragment_phone.removeAllViews();
                    mLeftController.initData(h5_content);
                    mFragment_phone.addView(mLeftController.getRootView());
                    break;
                case R.id.rb_guiGe:
                    if (mLeftController == null) {
                        mLeftController = new JieShao(mActiviy);
                    }
                    mFragment_phone.removeAllViews();
                    // Same controller as the description tab, refilled with the spec HTML instead.
                    mLeftController.initData(h5_guiGe);
                    mFragment_phone.addView(mLeftController.getRootView());
                    break;
                default:
                    break;
            }
        }
    }
}
