/*
 * Binds PhoneActivity's back icon, tab layout and pager to its fields by view id, and wires the
 * back icon to onViewClicked. unbind clears the three fields.
 */
package com.solsaza.sj.ui.phone_details;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsaza.sj.R;

public class PhoneActivity$$ViewBinder<T extends PhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this field description if the layout has no view with the id.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // ButterKnife's debouncing listener ignores clicks that follow too quickly after one already
    // handled, so finish is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.phone_tabLayout, "field 'phoneTabLayout'");
    target.phoneTabLayout = finder.castView(view, R.id.phone_tabLayout, "field 'phoneTabLayout'");
    view = finder.findRequiredView(source, R.id.phone_viewpager, "field 'phoneViewpager'");
    target.phoneViewpager = finder.castView(view, R.id.phone_viewpager, "field 'phoneViewpager'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.phoneTabLayout = null;
    target.phoneViewpager = null;
  }
}
