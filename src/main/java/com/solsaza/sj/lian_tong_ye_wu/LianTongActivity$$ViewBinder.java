/*
 * Binds LianTongActivity's four view fields by id from the given source and routes clicks on the
 * back view to onViewClicked; unbind sets those fields back to null.
 */
package com.solsaza.sj.lian_tong_ye_wu;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsaza.sj.R;

public class LianTongActivity$$ViewBinder<T extends LianTongActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted description, so the layout set in
    // onCreate must contain all four ids.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Debounced, so a second tap arriving before the first has been handled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.phone_tabLayout, "field 'phoneTabLayout'");
    target.phoneTabLayout = finder.castView(view, R.id.phone_tabLayout, "field 'phoneTabLayout'");
    view = finder.findRequiredView(source, R.id.ll_5, "field 'll5'");
    target.ll5 = finder.castView(view, R.id.ll_5, "field 'll5'");
    view = finder.findRequiredView(source, R.id.phone_viewpager, "field 'phoneViewpager'");
    target.phoneViewpager = finder.castView(view, R.id.phone_viewpager, "field 'phoneViewpager'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.phoneTabLayout = null;
    target.ll5 = null;
    target.phoneViewpager = null;
  }
}
