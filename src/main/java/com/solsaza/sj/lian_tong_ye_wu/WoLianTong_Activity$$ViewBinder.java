package com.solsaza.sj.lian_tong_ye_wu;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solsaza.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WoLianTong_Activity$$ViewBinder<T extends WoLianTong_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.tv_erShou_title, "field 'tvErShouTitle'");
    target.tvErShouTitle = (TextView) finder.castView(view, R.id.tv_erShou_title, "field 'tvErShouTitle'");
    View view1 = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view1, R.id.toolbar, "field 'toolbar'");
    View view2 = (View) finder.findRequiredView(source, R.id.list_woLianTong, "field 'listWoLianTong'");
    target.listWoLianTong = (GridView) finder.castView(view2, R.id.list_woLianTong, "field 'listWoLianTong'");
    View view3 = (View) finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = (SmartRefreshLayout) finder.castView(view3, R.id.smartRefreshLayout,
        "field 'smartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tvErShouTitle = null;
    target.toolbar = null;
    target.listWoLianTong = null;
    target.smartRefreshLayout = null;
  }
}
