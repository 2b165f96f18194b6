/*
 * Connects WeiXiu_Activity's four view fields to the inflated layout. bind looks up each id in
 * source with findRequiredView, which fails naming the quoted field if the id is absent, and casts
 * the view to the field's type. unbind sets the same four fields back to null. No click listener
 * is attached here.
 */
package com.solsaza.sj.ui.wei_xiu_ui;

import android.view.View;

import butterknife.ButterKnife;

import com.solsaza.sj.R;

public class WeiXiu_Activity$$ViewBinder<T extends com.solsaza.sj.ui.wei_xiu_ui.WeiXiu_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_erShou_title, "field 'tvErShouTitle'");
    target.tvErShouTitle = finder.castView(view, R.id.tv_erShou_title, "field 'tvErShouTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_weiXiu_phone, "field 'tvWeiXiuPhone'");
    target.tvWeiXiuPhone = finder.castView(view, R.id.tv_weiXiu_phone, "field 'tvWeiXiuPhone'");
    view = finder.findRequiredView(source, R.id.expanded_weiXiu, "field 'expandedWeiXiu'");
    target.expandedWeiXiu = finder.castView(view, R.id.expanded_weiXiu, "field 'expandedWeiXiu'");
  }

  @Override
  public void unbind(T target) {
    target.tvErShouTitle = null;
    target.toolbar = null;
    target.tvWeiXiuPhone = null;
    target.expandedWeiXiu = null;
  }
}
