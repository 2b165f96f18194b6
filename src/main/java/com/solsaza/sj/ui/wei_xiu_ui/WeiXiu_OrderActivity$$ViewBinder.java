/*
 * Wires the views of WeiXiu_OrderActivity's layout into its fields and sends clicks back to it.
 * bind looks up each view by resource id, casts it to the field's declared type and assigns it.
 * The address, time and confirm views also get a click listener that forwards to the activity's
 * onViewClicked, which tells them apart by view id. unbind clears the same thirteen fields. bind
 * must run after the content view is set, because every lookup is required.
 */
package com.solsaza.sj.ui.wei_xiu_ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsaza.sj.R;
import com.solsaza.sj.utils.MyListView;

public class WeiXiu_OrderActivity$$ViewBinder<T extends WeiXiu_OrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field when the id is not found in
        // source, so a layout missing any of these views stops binding here; the description
        // string is only used in that message.
        view = finder.findRequiredView(source, R.id.tv_erShou_title, "field 'tvErShouTitle'");
        target.tvErShouTitle = finder.castView(view, R.id.tv_erShou_title, "field 'tvErShouTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.weixiu_phone, "field 'weixiuPhone'");
        target.weixiuPhone = finder.castView(view, R.id.weixiu_phone, "field 'weixiuPhone'");
        view = finder.findRequiredView(source, R.id.et_weixiu_name, "field 'etWeixiuName'");
        target.etWeixiuName = finder.castView(view, R.id.et_weixiu_name, "field 'etWeixiuName'");
        view = finder.findRequiredView(source, R.id.et_weixiu_phone, "field 'etWeixiuPhone'");
        target.etWeixiuPhone = finder.castView(view, R.id.et_weixiu_phone, "field 'etWeixiuPhone'");
        // This view is both a bound field and a click source, so the description names both for
        // the error message.
        view = finder.findRequiredView(source, R.id.tv_weixiu_address, "field 'tvWeixiuAddress' and method 'onViewClicked'");
        target.tvWeixiuAddress = finder.castView(view, R.id.tv_weixiu_address, "field 'tvWeixiuAddress'");
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the previous
        // click's handling has returned to the main loop, so a rapid double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_weixiu_address, "field 'etWeixiuAddress'");
        target.etWeixiuAddress = finder.castView(view, R.id.et_weixiu_address, "field 'etWeixiuAddress'");
        view = finder.findRequiredView(source, R.id.tv_weixiu_time, "field 'tvWeixiuTime' and method 'onViewClicked'");
        target.tvWeixiuTime = finder.castView(view, R.id.tv_weixiu_time, "field 'tvWeixiuTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_weixiu_yaoQiu, "field 'etWeixiuYaoQiu'");
        target.etWeixiuYaoQiu = finder.castView(view, R.id.et_weixiu_yaoQiu, "field 'etWeixiuYaoQiu'");
        view = finder.findRequiredView(source, R.id.tv_weixiu_sumPrice, "field 'tvWeixiuSumPrice'");
        target.tvWeixiuSumPrice = finder.castView(view, R.id.tv_weixiu_sumPrice, "field 'tvWeixiuSumPrice'");
        view = finder.findRequiredView(source, R.id.tv_weiXiuFei, "field 'tvWeiXiuFei'");
        target.tvWeiXiuFei = finder.castView(view, R.id.tv_weiXiuFei, "field 'tvWeiXiuFei'");
        view = finder.findRequiredView(source, R.id.tv_weixiu_ok, "field 'tvWeixiuOk' and method 'onViewClicked'");
        target.tvWeixiuOk = finder.castView(view, R.id.tv_weixiu_ok, "field 'tvWeixiuOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_weixiu_xinghao, "field 'tvWeixiuXinghao'");
        target.tvWeixiuXinghao = finder.castView(view, R.id.tv_weixiu_xinghao, "field 'tvWeixiuXinghao'");
    }

    @Override
    public void unbind(T target) {
        // Nulls each bound field so the activity stops referencing its views after unbinding; the
        // click listeners attached in bind are left on the views.
        target.tvErShouTitle = null;
        target.toolbar = null;
        target.weixiuPhone = null;
        target.etWeixiuName = null;
        target.etWeixiuPhone = null;
        target.tvWeixiuAddress = null;
        target.etWeixiuAddress = null;
        target.tvWeixiuTime = null;
        target.etWeixiuYaoQiu = null;
        target.tvWeixiuSumPrice = null;
        target.tvWeiXiuFei = null;
        target.tvWeixiuOk = null;
        target.tvWeixiuXinghao = null;
    }
}
