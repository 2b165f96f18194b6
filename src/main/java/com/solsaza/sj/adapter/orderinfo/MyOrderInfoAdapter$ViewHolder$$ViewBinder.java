/*
 * Fills the eight view fields of a MyOrderInfoAdapter.ViewHolder from one inflated order row, and
 * clears them again. bind looks up each field's view by its id inside source and casts it to the
 * field's declared type. unbind resets the same fields to null. ButterKnife.bind in the holder's
 * constructor runs a binder of this kind.
 */
package com.solsaza.sj.adapter.orderinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solsaza.sj.R;
import com.solsaza.sj.utils.MyListView;

public class MyOrderInfoAdapter$ViewHolder$$ViewBinder<T extends MyOrderInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with an error naming the quoted field if the id is absent from
   * source, so a layout without any of these ids cannot bind. castView yields the field's type,
   * which for listOrder is MyListView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_dingdanhao, "field 'tvDingdanhao'");
    target.tvDingdanhao = finder.castView(view, R.id.tv_dingdanhao, "field 'tvDingdanhao'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.list_order, "field 'listOrder'");
    target.listOrder = finder.castView(view, R.id.list_order, "field 'listOrder'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.bt_seeDetails, "field 'btSeeDetails'");
    target.btSeeDetails = finder.castView(view, R.id.bt_seeDetails, "field 'btSeeDetails'");
    view = finder.findRequiredView(source, R.id.bt_goPay, "field 'btGoPay'");
    target.btGoPay = finder.castView(view, R.id.bt_goPay, "field 'btGoPay'");
    view = finder.findRequiredView(source, R.id.bt_delOrder, "field 'btDelOrder'");
    target.btDelOrder = finder.castView(view, R.id.bt_delOrder, "field 'btDelOrder'");
  }

  /**
   * Clears exactly the fields bind set, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvDingdanhao = null;
    target.tvStatus = null;
    target.listOrder = null;
    target.tvTime = null;
    target.tvTotal = null;
    target.btSeeDetails = null;
    target.btGoPay = null;
    target.btDelOrder = null;
  }
}
