/*
 * Connects ZhifuActivity's three annotated view fields to the views found in a source, and
 * connects the pay button's clicks to the activity's onViewClicked. bind looks up each id, casts
 * the view to the field's type and stores it; unbind sets the same three fields back to null so
 * the activity stops holding those views.
 */
package com.solsaza.sj.ui.zhifu;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsaza.sj.R;

public class ZhifuActivity$$ViewBinder<T extends ZhifuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_zhifu, "field 'listZhifu'");
    target.listZhifu = finder.castView(view, R.id.list_zhifu, "field 'listZhifu'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_goPay, "field 'tvGoPay' and method 'onViewClicked'");
    target.tvGoPay = finder.castView(view, R.id.tv_goPay, "field 'tvGoPay'");
    // The same view that was stored as tvGoPay also gets a DebouncingOnClickListener, so taps
    // arriving before the debounce resets are ignored and cannot start several pay requests at
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listZhifu = null;
    target.tvTotal = null;
    target.tvGoPay = null;
  }
}
