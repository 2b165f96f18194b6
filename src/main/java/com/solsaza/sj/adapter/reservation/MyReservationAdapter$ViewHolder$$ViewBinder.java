/*
 * Fills the ten view fields of a MyReservationAdapter.ViewHolder from one inflated reservation row
 * and clears them again. bind looks up each view by its resource id in the source and casts it to
 * the field's type before storing it on the target. unbind sets the same ten fields back to null.
 * The quoted field name passed with each lookup is only used to describe the field in the Finder's
 * error if a view is absent or of the wrong type.
 */
package com.solsaza.sj.adapter.reservation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solsaza.sj.R;

public class MyReservationAdapter$ViewHolder$$ViewBinder<T extends MyReservationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A required lookup fails instead of returning null, so the row layout must contain every one of
   * these ids, or binding a new ViewHolder throws.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_dingdanhao, "field 'tvDingdanhao'");
    target.tvDingdanhao = finder.castView(view, R.id.tv_dingdanhao, "field 'tvDingdanhao'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.img_commodity, "field 'imgCommodity'");
    target.imgCommodity = finder.castView(view, R.id.img_commodity, "field 'imgCommodity'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.bt_seeDetails, "field 'btSeeDetails'");
    target.btSeeDetails = finder.castView(view, R.id.bt_seeDetails, "field 'btSeeDetails'");
    view = finder.findRequiredView(source, R.id.bt_goPay, "field 'btGoPay'");
    target.btGoPay = finder.castView(view, R.id.bt_goPay, "field 'btGoPay'");
    view = finder.findRequiredView(source, R.id.bt_deleteOrder, "field 'btDeleteOrder'");
    target.btDeleteOrder = finder.castView(view, R.id.bt_deleteOrder, "field 'btDeleteOrder'");
  }

  /**
   * Drops the holder's references to the row views; it touches exactly the fields bind set, so
   * both lists must change together when a view is added.
   */
  @Override public void unbind(T target) {
    target.tvDingdanhao = null;
    target.tvStatus = null;
    target.imgCommodity = null;
    target.tvContent = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.tvTotal = null;
    target.btSeeDetails = null;
    target.btGoPay = null;
    target.btDeleteOrder = null;
  }
}
