/*
 * Connects the booking screen's layout to YuYue_Activity. bind looks up each required view by id
 * and stores it in the matching target field. For the six clickable views, it also routes clicks
 * to target.onViewClicked. unbind clears the same ten fields. bind must run after the layout is in
 * place, since every lookup is required and the Finder reports a missing view using the
 * description string passed with it.
 */
package com.solsaza.sj.lian_tong_ye_wu;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsaza.sj.R;

public class YuYue_Activity$$ViewBinder<T extends YuYue_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a lookup failure for this id
    // says which member needed the view.
    view = finder.findRequiredView(source, R.id.tv_check_door, "field 'tvCheckDoor' and method 'onViewClicked'");
    target.tvCheckDoor = finder.castView(view, R.id.tv_check_door, "field 'tvCheckDoor'");
    // DebouncingOnClickListener ignores a click that follows too quickly after one it has just
    // handled, so a fast double tap runs onViewClicked once. All six clickable views share that
    // one method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title text and toolbar get no listener here; the activity configures them itself in
    // initToolbar.
    view = finder.findRequiredView(source, R.id.tv_erShou_title, "field 'tvErShouTitle'");
    target.tvErShouTitle = finder.castView(view, R.id.tv_erShou_title, "field 'tvErShouTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_check_phoneNumber, "field 'tvCheckPhoneNumber' and method 'onViewClicked'");
    target.tvCheckPhoneNumber = finder.castView(view, R.id.tv_check_phoneNumber, "field 'tvCheckPhoneNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_check_address, "field 'tvCheckAddress' and method 'onViewClicked'");
    target.tvCheckAddress = finder.castView(view, R.id.tv_check_address, "field 'tvCheckAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_check_doorTime, "field 'tvCheckDoorTime' and method 'onViewClicked'");
    target.tvCheckDoorTime = finder.castView(view, R.id.tv_check_doorTime, "field 'tvCheckDoorTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_doorTimeEnd, "field 'checkDoorTimeEnd' and method 'onViewClicked'");
    target.checkDoorTimeEnd = finder.castView(view, R.id.check_doorTimeEnd, "field 'checkDoorTimeEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_yuYue, "field 'btnYuYue' and method 'onViewClicked'");
    target.btnYuYue = finder.castView(view, R.id.btn_yuYue, "field 'btnYuYue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay on the views, and each one still holds
   * the target it captured in bind.
   */
  @Override
  public void unbind(T target) {
    target.tvCheckDoor = null;
    target.tvErShouTitle = null;
    target.toolbar = null;
    target.tvCheckPhoneNumber = null;
    target.tvCheckAddress = null;
    target.etAddress = null;
    target.etPhone = null;
    target.tvCheckDoorTime = null;
    target.checkDoorTimeEnd = null;
    target.btnYuYue = null;
  }
}
