/*
 * Connects a DistributionDetailF layout's list and refresh views to the fragment's fields in bind,
 * and nulls the same two fields in unbind so no views are kept after teardown.
 */
package com.solsaza.sj.other_fragment.distribution;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solsaza.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DistributionDetailF$$ViewBinder<T extends DistributionDetailF> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If R.id.list is absent, findRequiredView raises an error that names field 'list'.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.smartRefreshLayout = null;
  }
}
