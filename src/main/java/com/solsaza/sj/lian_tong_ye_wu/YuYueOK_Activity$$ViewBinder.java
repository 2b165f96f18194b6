/*
 * Connects YuYueOK_Activity's annotated view fields to its inflated layout through ButterKnife's
 * Finder, and wires two click handlers. bind looks up each id, casts the view to the field's type
 * and stores it on the target. iv_back and tv_look_order also get a DebouncingOnClickListener that
 * forwards to target.onViewClicked. unbind sets the same five fields back to null.
 */
package com.solsaza.sj.lian_tong_ye_wu;

import android.view.View;

import com.solsaza.sj.R;

public class YuYueOK_Activity$$ViewBinder<T extends com.solsaza.sj.lian_tong_ye_wu.YuYueOK_Activity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Both listeners pass the clicked view, so onViewClicked tells the two apart by its id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_yuyue_time, "field 'tvYuyueTime'");
    target.tvYuyueTime = finder.castView(view, R.id.tv_yuyue_time, "field 'tvYuyueTime'");
    view = finder.findRequiredView(source, R.id.tv_yuyue_door, "field 'tvYuyueDoor'");
    target.tvYuyueDoor = finder.castView(view, R.id.tv_yuyue_door, "field 'tvYuyueDoor'");
    view = finder.findRequiredView(source, R.id.tv_yuyue_address, "field 'tvYuyueAddress'");
    target.tvYuyueAddress = finder.castView(view, R.id.tv_yuyue_address, "field 'tvYuyueAddress'");
    view = finder.findRequiredView(source, R.id.tv_look_order, "field 'tvLookOrder' and method 'onViewClicked'");
    target.tvLookOrder = finder.castView(view, R.id.tv_look_order, "field 'tvLookOrder'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvYuyueTime = null;
    target.tvYuyueDoor = null;
    target.tvYuyueAddress = null;
    target.tvLookOrder = null;
  }
}
