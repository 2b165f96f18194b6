/*
 * Shows an item's description and its specification as two switchable pages inside one frame. Once
 * its view exists, it asks the presenter for the item's info by goods_id and finds its widgets.
 * The reply arrives in getGoodsWoInfoV, which keeps the two HTML strings and installs the radio
 * listener. That listener puts one shared JieShao controller's view into the frame, fed with the
 * string that belongs to the checked button.
 */
package com.solsaza.sj.lian_tong_ye_wu;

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
import com.solsaza.sj.bean.goods_list.GoodsWoInfo_Bean;
import com.solsaza.sj.presenter.goods_list.GoodsList_Presenter;
import com.solsaza.sj.presenter.goods_list.GoodsList_PresenterImpl;
import com.solsaza.sj.utils.LazyLoadFragment;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.view.goods_list.GoodsWoInfo_View;

public class LTWDetails_Fragment extends LazyLoadFragment implements GoodsWoInfo_View {


    /**
     * Shared instance handed out by newInstance.
     */
    private static LTWDetails_Fragment fragment;
    private RadioButton rb_jieShao;
    private RadioButton rb_guiGe;
    private FrameLayout mFragment_phone;
    /**
     * Single controller reused by both buttons; only the string passed to initData changes.
     */
    private JieShao mLeftController;
    private RadioGroup rg_lianTong;
    /**
     * Specification HTML from the reply; empty until the reply arrives.
     */
    private String h5_guiGe = "";
    /**
     * Attached activity, used as the context when the controller is first created.
     */
    private Activity mActiviy;
    /**
     * Item whose info is requested; read back from the arguments in onAttach.
     */
    private int goods_id;

    public LTWDetails_Fragment() {
    }

    /**
     * goods_id is kept in the arguments too, so a fragment rebuilt through the empty constructor
     * reads it back in onAttach.
     */
    @SuppressLint({"NewApi", "ValidFragment"})
    public LTWDetails_Fragment(int goods_id) {
        this.goods_id = goods_id;
        Bundle args = new Bundle();
        args.putInt("goods_id", goods_id);
        setArguments(args);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActiviy = activity;
        if (getArguments() != null) {
            goods_id = getArguments().getInt("goods_id");
        }
    }

    /**
     * Returns one shared static instance, made again for other goods.
     */
    public static LTWDetails_Fragment newInstance(int goods_id) {
        // For example, newInstance(5) twice returns the same object. newInstance(6) then replaces
        // it, and a later newInstance(5) builds a new one again.
        if (fragment == null || fragment.goods_id != goods_id) {
            fragment = new LTWDetails_Fragment(goods_id);
        }
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_details;
    }

    @Override
    protected void finishCreateView(View view) {
        // The reply handler uses rg_lianTong and mFragment_phone, which initView assigns, so those
        // fields are set only once this method has run past initView().
        network();
        initView();
    }

    private void network() {
        GoodsList_Presenter goodsInfoP = new GoodsList_PresenterImpl(this);
        goodsInfoP.getGoodsWoInfoP(goods_id);
    }

    private void initView() {
        mFragment_phone = (FrameLayout) findViewById(R.id.mFragment_phone);
        rb_jieShao = (RadioButton) findViewById(R.id.rb_jieShao);
        rb_guiGe = (RadioButton) findViewById(R.id.rb_guiGe);
        rg_lianTong = (RadioGroup) findViewById(R.id.rg_lianTong);

        // No listener is attached yet, so this only sets the checked state. The first page is
        // drawn by MyRadioGroup's constructor.
        rb_jieShao.setChecked(true);
    }

    @Override
    protected void lazyLoad() {

    }


    private class MyRadioGroup implements RadioGroup.OnCheckedChangeListener {
        /**
         * Runs the handler once with checkedId when it is built, so the starting page shows
         * without any click.
         */
        public MyRadioGroup(RadioGroup radioGroup, int checkedId) {
            onCheckedChanged(radioGroup, checkedId);
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.rb_guiGe://规格
                    if (mLeftController == null) {
                        mLeftController = new JieShao(mActiviy);
                    }
                    // The shared root view is taken out of the frame before it is added again,
                    // because a view that still has a parent cannot be added.
                    mFragment_phone.removeAllViews();
                    mLeftController.initData(h5_guiGe);
                    mFragment_phone.addView(mLeftController.getRootView());
                    break;
                case R.id.rb_jieShao://介绍
                    if (mLeftController == null) {
                        mLeftController = new JieShao(mActiviy);
                    }
                    mFragment_phone.removeAllViews();
                    mLeftController.initData(woInfoH5);
                    mFragment_phone.addView(mLeftController.getRootView());
                    break;
            }
        }
    }


    /**
     * Description HTML from the reply; null until the reply arrives.
     */
    private String woInfoH5;

    @Override
    public void getGoodsWoInfoV(String json) {
        LogUtils.showLargeLog("套餐详情：" + json,3900,"woInfo");
        Gson gson = new Gson();
        GoodsWoInfo_Bean woInfoBean = gson.fromJson(json, GoodsWoInfo_Bean.class);
        // Status 1 stores both strings and installs the listener, which shows the description at
        // once. Any other status toasts the server message, and the frame stays empty.
        if (woInfoBean.getStatus() == 1) {
            GoodsWoInfo_Bean.ResultBean woInfoBeanResult = woInfoBean.getResult();
            woInfoH5 = woInfoBeanResult.getGoods_content();
            h5_guiGe = woInfoBeanResult.getGoods_attr_list();
            rg_lianTong.setOnCheckedChangeListener(new MyRadioGroup(rg_lianTong, R.id.rb_jieShao));
        } else {
            ToastUtil.showToast(MyAPP.getContext(), woInfoBean.getMsg());
        }
    }
}
