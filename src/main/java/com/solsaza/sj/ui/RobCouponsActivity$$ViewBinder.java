/*
 * Binds RobCouponsActivity's grid field to the view with id gridView_coupon on bind, and clears it
 * on unbind so the activity keeps no view reference afterwards.
 */
package com.solsaza.sj.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.solsaza.sj.R;

public class RobCouponsActivity$$ViewBinder<T extends com.solsaza.sj.ui.RobCouponsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView_coupon, "field 'gridViewCoupon'");
    target.gridViewCoupon = finder.castView(view, R.id.gridView_coupon, "field 'gridViewCoupon'");
  }

  @Override
  public void unbind(T target) {
    target.gridViewCoupon = null;
  }
}
