/*
 * Connects FourFragment to its inflated layout and later lets go of it. bind finds four required
 * views by id, casts each into the matching fragment field, and gives the pay button a debouncing
 * click listener that calls onViewClicked. unbind clears the same four fields.
 */
package com.solsaza.sj.home_fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsaza.sj.R;

public class FourFragment$$ViewBinder<T extends FourFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_car, "field 'listCar'");
    target.listCar = finder.castView(view, R.id.list_car, "field 'listCar'");
    view = finder.findRequiredView(source, R.id.checkBox_checkAll, "field 'checkBoxCheckAll'");
    target.checkBoxCheckAll = finder.castView(view, R.id.checkBox_checkAll, "field 'checkBoxCheckAll'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_goPay, "field 'tvGoPay' and method 'onViewClicked'");
    target.tvGoPay = finder.castView(view, R.id.tv_goPay, "field 'tvGoPay'");
    // The listener goes on the tv_goPay view, so a pay tap reaches onViewClicked once, and quick
    // repeated taps are filtered out.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls exactly the fields bind filled, so the fragment keeps no view references once its view
   * is gone.
   */
  @Override
  public void unbind(T target) {
    target.listCar = null;
    target.checkBoxCheckAll = null;
    target.tvPrice = null;
    target.tvGoPay = null;
  }
}
