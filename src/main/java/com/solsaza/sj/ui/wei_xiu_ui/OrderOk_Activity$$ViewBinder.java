/*
 * Binds OrderOk_Activity's six text fields, the view-order button and the back icon to its fields
 * by view id. Both clickable views call the same onViewClicked, passing the clicked view so the
 * activity can switch on its id. unbind sets all eight fields back to null.
 */
package com.solsaza.sj.ui.wei_xiu_ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsaza.sj.R;

public class OrderOk_Activity$$ViewBinder<T extends OrderOk_Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the layout lacks this id, so every
    // bound view must exist in activity_order_ok_.
    view = finder.findRequiredView(source, R.id.tv_phone_xingHao, "field 'tvPhoneXingHao'");
    target.tvPhoneXingHao = finder.castView(view, R.id.tv_phone_xingHao, "field 'tvPhoneXingHao'");
    view = finder.findRequiredView(source, R.id.tv_weiXiuFei, "field 'tvWeiXiuFei'");
    target.tvWeiXiuFei = finder.castView(view, R.id.tv_weiXiuFei, "field 'tvWeiXiuFei'");
    view = finder.findRequiredView(source, R.id.tv_weixiu_name, "field 'tvWeixiuName'");
    target.tvWeixiuName = finder.castView(view, R.id.tv_weixiu_name, "field 'tvWeixiuName'");
    view = finder.findRequiredView(source, R.id.tv_weiXiu_phone, "field 'tvWeiXiuPhone'");
    target.tvWeiXiuPhone = finder.castView(view, R.id.tv_weiXiu_phone, "field 'tvWeiXiuPhone'");
    view = finder.findRequiredView(source, R.id.tv_weixiu_address, "field 'tvWeixiuAddress'");
    target.tvWeixiuAddress = finder.castView(view, R.id.tv_weixiu_address, "field 'tvWeixiuAddress'");
    view = finder.findRequiredView(source, R.id.tv_weixiu_time, "field 'tvWeixiuTime'");
    target.tvWeixiuTime = finder.castView(view, R.id.tv_weixiu_time, "field 'tvWeixiuTime'");
    view = finder.findRequiredView(source, R.id.tv_look_order, "field 'tvLookOrder' and method 'onViewClicked'");
    target.tvLookOrder = finder.castView(view, R.id.tv_look_order, "field 'tvLookOrder'");
    // The clicked view is passed on, so onViewClicked can tell the order button from the back icon
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Same handler as the order button. Debouncing drops a second tap that comes too soon after
    // the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvPhoneXingHao = null;
    target.tvWeiXiuFei = null;
    target.tvWeixiuName = null;
    target.tvWeiXiuPhone = null;
    target.tvWeixiuAddress = null;
    target.tvWeixiuTime = null;
    target.tvLookOrder = null;
    target.ivBack = null;
  }
}
