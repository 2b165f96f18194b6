/*
 * Fills AllServiceF's list and refresh-layout fields from the bound view when ButterKnife.bind
 * runs, looking up each id, failing with the field's name if the view is absent, and casting it.
 * unbind nulls both, which is why the fragment's callbacks check getView before touching them.
 */
package com.solsaza.sj.other_fragment.service;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solsaza.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@SuppressWarnings("ALL")
public class AllServiceF$$ViewBinder<T extends AllServiceF> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.list = null;
    target.smartRefreshLayout = null;
  }
}
