/*
 * Binds WoLianTong_Activity's four @Bind fields to their views. bind looks each view up by id in
 * the source and casts it to the field's type, and unbind sets all four fields back to null.
 */
package com.solsaza.sj.lian_tong_ye_wu;

import android.view.View;

import butterknife.ButterKnife;

import com.solsaza.sj.R;

public class WoLianTong_Activity$$ViewBinder<T extends WoLianTong_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.tv_erShou_title, "field 'tvErShouTitle'");
    target.tvErShouTitle = finder.castView(view, R.id.tv_erShou_title, "field 'tvErShouTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.list_woLianTong, "field 'listWoLianTong'");
    target.listWoLianTong = finder.castView(view, R.id.list_woLianTong, "field 'listWoLianTong'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout,
        "field 'smartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the target's references to the bound views.
    target.tvErShouTitle = null;
    target.toolbar = null;
    target.listWoLianTong = null;
    target.smartRefreshLayout = null;
  }
}
