/*
 * Fills and clears the four view fields of CouponAdapter.ViewHolder through ButterKnife. bind
 * looks up each id in the given source view and assigns the cast view to the matching field, and
 * unbind sets those fields back to null.
 */
package com.solsaza.sj.adapter.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solsaza.sj.R;

public class CouponAdapter$ViewHolder$$ViewBinder<T extends CouponAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so the row
    // layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.img_couponbg, "field 'imgCouponbg'");
    target.imgCouponbg = finder.castView(view, R.id.img_couponbg, "field 'imgCouponbg'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_validity, "field 'tvValidity'");
    target.tvValidity = finder.castView(view, R.id.tv_validity, "field 'tvValidity'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.imgCouponbg = null;
    target.tvNum = null;
    target.tvValidity = null;
    target.tvContent = null;
  }
}
