/*
 * Binds the tab strip and pager of ReservationActivity. It uses the same order_tabLayout and
 * order_viewpager ids as the order screen, so the reservation layout must declare views under
 * those ids; unbind clears both fields.
 */
package com.solsaza.sj.ui.wode;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.solsaza.sj.R;

public class ReservationActivity$$ViewBinder<T extends com.solsaza.sj.ui.wode.ReservationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
