/*
 * Binds ServiceOrderActivity's tab strip and pager from the tabLayout and viewpager ids, casting
 * each to its field type; a missing id fails the bind. unbind nulls both fields.
 */
package com.solsaza.sj.ui.wode;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.solsaza.sj.R;

public class ServiceOrderActivity$$ViewBinder<T extends com.solsaza.sj.ui.wode.ServiceOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewpager = null;
  }
}
