/*
 * Connects ZhifuOkActivity's five annotated text views to the views found in a source, and
 * connects the view-order button to onViewClicked. bind looks up each id, casts the view to the
 * field's type and assigns the matching field. The quoted field description identifies which
 * binding is meant if the layout lacks that id. unbind clears the same five fields so the activity
 * no longer holds those views.
 */
package com.solsaza.sj.ui.zhifu;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsaza.sj.R;

public class ZhifuOkActivity$$ViewBinder<T extends ZhifuOkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.tv_orderOk_number, "field 'tvOrderOkNumber'");
    target.tvOrderOkNumber = finder.castView(view, R.id.tv_orderOk_number, "field 'tvOrderOkNumber'");
    view = finder.findRequiredView(source, R.id.tv_orderOk_money, "field 'tvOrderOkMoney'");
    target.tvOrderOkMoney = finder.castView(view, R.id.tv_orderOk_money, "field 'tvOrderOkMoney'");
    view = finder.findRequiredView(source, R.id.tv_orderOk_time, "field 'tvOrderOkTime'");
    target.tvOrderOkTime = finder.castView(view, R.id.tv_orderOk_time, "field 'tvOrderOkTime'");
    view = finder.findRequiredView(source, R.id.tv_look_order, "field 'tvLookOrder' and method 'onViewClicked'");
    target.tvLookOrder = finder.castView(view, R.id.tv_look_order, "field 'tvLookOrder'");
    // The view stored as tvLookOrder also gets a debouncing listener, so taps arriving before the
    // debounce resets are ignored and the order details screen is not opened twice by one quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleName = null;
    target.tvOrderOkNumber = null;
    target.tvOrderOkMoney = null;
    target.tvOrderOkTime = null;
    target.tvLookOrder = null;
  }
}
