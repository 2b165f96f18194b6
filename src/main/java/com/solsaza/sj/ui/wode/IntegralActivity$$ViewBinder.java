/*
 * Connects IntegralActivity's three view fields to the views in the given source, and unbind
 * clears them again. bind looks up each id and casts it into its field, and unbind sets the same
 * fields back to null so the activity lets go of those views.
 */
package com.solsaza.sj.ui.wode;

import android.view.View;

import butterknife.ButterKnife;

import com.solsaza.sj.R;

public class IntegralActivity$$ViewBinder<T extends com.solsaza.sj.ui.wode.IntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing or the view has the wrong type, the error raised names the field from
    // this text.
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'");
    target.tvIntegral = finder.castView(view, R.id.tv_integral, "field 'tvIntegral'");
    view = finder.findRequiredView(source, R.id.order_tabLayout, "field 'orderTabLayout'");
    target.orderTabLayout = finder.castView(view, R.id.order_tabLayout, "field 'orderTabLayout'");
    view = finder.findRequiredView(source, R.id.order_viewpager, "field 'orderViewpager'");
    target.orderViewpager = finder.castView(view, R.id.order_viewpager, "field 'orderViewpager'");
  }

  @Override public void unbind(T target) {
    target.tvIntegral = null;
    target.orderTabLayout = null;
    target.orderViewpager = null;
  }
}
