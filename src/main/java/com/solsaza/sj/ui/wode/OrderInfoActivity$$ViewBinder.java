/*
 * Binds the two views that OrderInfoActivity declares with @Bind. Each id is looked up in the
 * source, cast to the field's declared type and stored on the target; unbind later drops both
 * references.
 */
package com.solsaza.sj.ui.wode;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.solsaza.sj.R;

public class OrderInfoActivity$$ViewBinder<T extends com.solsaza.sj.ui.wode.OrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind, quoting the field description, if the layout has no
    // view with this id, so the layout and the fields must stay in step.
    view = finder.findRequiredView(source, R.id.order_tabLayout, "field 'orderTabLayout'");
    target.orderTabLayout = finder.castView(view, R.id.order_tabLayout, "field 'orderTabLayout'");
    view = finder.findRequiredView(source, R.id.order_viewpager, "field 'orderViewpager'");
    target.orderViewpager = finder.castView(view, R.id.order_viewpager, "field 'orderViewpager'");
  }

  @Override
  public void unbind(T target) {
    target.orderTabLayout = null;
    target.orderViewpager = null;
  }
}
