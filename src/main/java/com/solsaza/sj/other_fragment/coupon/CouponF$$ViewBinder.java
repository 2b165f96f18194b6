/*
 * Connects the list and refresh views of a CouponF layout to its fields: bind looks each id up in
 * source and casts it, and unbind clears both fields again.
 */
package com.solsaza.sj.other_fragment.coupon;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solsaza.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponF$$ViewBinder<T extends CouponF> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null, and the quoted field name goes into that
    // error message.
    view = finder.findRequiredView(source, R.id.list_coupon, "field 'listCoupon'");
    target.listCoupon = finder.castView(view, R.id.list_coupon, "field 'listCoupon'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.listCoupon = null;
    target.smartRefreshLayout = null;
  }
}
