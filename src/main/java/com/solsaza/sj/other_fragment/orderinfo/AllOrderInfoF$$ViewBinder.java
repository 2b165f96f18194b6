/*
 * Binds the listOrder and smartRefreshLayout fields of an AllOrderInfoF to the views with the ids
 * list_order and smartRefreshLayout, failing when a required id is missing. unbind sets both
 * fields back to null once the view is destroyed.
 */
package com.solsaza.sj.other_fragment.orderinfo;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solsaza.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllOrderInfoF$$ViewBinder<T extends AllOrderInfoF> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_order, "field 'listOrder'");
    target.listOrder = finder.castView(view, R.id.list_order, "field 'listOrder'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.listOrder = null;
    target.smartRefreshLayout = null;
  }
}
