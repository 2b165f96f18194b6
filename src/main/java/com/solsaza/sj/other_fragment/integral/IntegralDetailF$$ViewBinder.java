/*
 * Connects the list and smartRefreshLayout fields of an IntegralDetailF to the views with those
 * ids in the inflated layout, failing when a required id is missing. unbind sets both fields back
 * to null, so the fragment keeps no references to a destroyed view.
 */
package com.solsaza.sj.other_fragment.integral;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solsaza.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralDetailF$$ViewBinder<T extends IntegralDetailF> implements ButterKnife.ViewBinder<T> {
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
