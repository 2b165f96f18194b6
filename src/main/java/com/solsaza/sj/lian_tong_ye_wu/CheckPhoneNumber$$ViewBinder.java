/*
 * Connects CheckPhoneNumber's six annotated view fields to views found by id in the given source,
 * and routes clicks on the booking button to onViewClicked. unbind sets those fields back to null.
 */
package com.solsaza.sj.lian_tong_ye_wu;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsaza.sj.R;

public class CheckPhoneNumber$$ViewBinder<T extends CheckPhoneNumber> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is absent, so every id
    // here must be in the layout set before binding. castView then casts the view to the field's
    // type, using the same description if that fails.
    view = finder.findRequiredView(source, R.id.tv_erShou_title, "field 'tvErShouTitle'");
    target.tvErShouTitle = finder.castView(view, R.id.tv_erShou_title, "field 'tvErShouTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.grid_phoneNumber, "field 'gridPhoneNumber'");
    target.gridPhoneNumber = finder.castView(view, R.id.grid_phoneNumber, "field 'gridPhoneNumber'");
    view = finder.findRequiredView(source, R.id.btn_yuYue, "field 'btnYuYue' and method 'onViewClicked'");
    target.btnYuYue = finder.castView(view, R.id.btn_yuYue, "field 'btnYuYue'");
    // The debouncing listener ignores further clicks until the current one has been handled, then
    // calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.spinner_city, "field 'spinnerCity'");
    target.spinnerCity = finder.castView(view, R.id.spinner_city, "field 'spinnerCity'");
    view = finder.findRequiredView(source, R.id.spinner_cate, "field 'spinnerCate'");
    target.spinnerCate = finder.castView(view, R.id.spinner_cate, "field 'spinnerCate'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener set in bind stays on the button view.
    target.tvErShouTitle = null;
    target.toolbar = null;
    target.gridPhoneNumber = null;
    target.btnYuYue = null;
    target.spinnerCity = null;
    target.spinnerCate = null;
  }
}
