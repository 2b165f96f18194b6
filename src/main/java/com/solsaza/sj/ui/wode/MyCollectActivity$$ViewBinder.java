/*
 * Wires MyCollectActivity's list and refresh layout to their views by id, failing with the field
 * name if either is absent or mistyped, and unbind nulls both so the activity releases them.
 */
package com.solsaza.sj.ui.wode;

import android.view.View;

import butterknife.ButterKnife;

import com.solsaza.sj.R;

public class MyCollectActivity$$ViewBinder<T extends com.solsaza.sj.ui.wode.MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_collect, "field 'listCollect'");
    target.listCollect = finder.castView(view, R.id.list_collect, "field 'listCollect'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.listCollect = null;
    target.smartRefreshLayout = null;
  }
}
