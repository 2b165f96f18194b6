/*
 * Connects WeiXiu2_Activity's fields to the views of an inflated layout and wires its confirm
 * button. bind looks up each view by id in source through the ButterKnife Finder, casts it to the
 * field's type and stores it in the target. unbind clears the same eight fields, so the fields are
 * usable only between a bind and the matching unbind.
 */
package com.solsaza.sj.ui.wei_xiu_ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsaza.sj.R;

public class WeiXiu2_Activity$$ViewBinder<T extends com.solsaza.sj.ui.wei_xiu_ui.WeiXiu2_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every id listed
    // here must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.tv_erShou_title, "field 'tvErShouTitle'");
    target.tvErShouTitle = finder.castView(view, R.id.tv_erShou_title, "field 'tvErShouTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_weiXiu_phone, "field 'tvWeiXiuPhone'");
    target.tvWeiXiuPhone = finder.castView(view, R.id.tv_weiXiu_phone, "field 'tvWeiXiuPhone'");
    view = finder.findRequiredView(source, R.id.tv_phone_xingHao, "field 'tvPhoneXingHao'");
    target.tvPhoneXingHao = finder.castView(view, R.id.tv_phone_xingHao, "field 'tvPhoneXingHao'");
    view = finder.findRequiredView(source, R.id.expanded_weiXiu2, "field 'expandedWeiXiu2'");
    target.expandedWeiXiu2 = finder.castView(view, R.id.expanded_weiXiu2, "field 'expandedWeiXiu2'");
    view = finder.findRequiredView(source, R.id.linearLayout2, "field 'linearLayout2'");
    target.linearLayout2 = finder.castView(view, R.id.linearLayout2, "field 'linearLayout2'");
    view = finder.findRequiredView(source, R.id.btn_weixiu_ok, "field 'btnWeixiuOk' and method 'onViewClicked'");
    target.btnWeixiuOk = finder.castView(view, R.id.btn_weixiu_ok, "field 'btnWeixiuOk'");
    // The listener goes on the same view that was just cast into btnWeixiuOk. The debouncing base
    // class drops clicks that follow in quick succession, so a fast double tap yields one
    // onViewClicked call and one round of cart requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.guZhang_Alist, "field 'guZhangAlist'");
    target.guZhangAlist = finder.castView(view, R.id.guZhang_Alist, "field 'guZhangAlist'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind set, including the button, but leaves the click listener
    // attached to the view itself.
    target.tvErShouTitle = null;
    target.toolbar = null;
    target.tvWeiXiuPhone = null;
    target.tvPhoneXingHao = null;
    target.expandedWeiXiu2 = null;
    target.linearLayout2 = null;
    target.btnWeixiuOk = null;
    target.guZhangAlist = null;
  }
}
