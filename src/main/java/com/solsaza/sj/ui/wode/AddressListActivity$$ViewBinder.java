/*
 * Binds the address list activity's list view and add button to the views with those ids in its
 * layout, and sends add-button taps to the activity's onViewClicked through a debouncing listener.
 * unbind sets both fields to null so the activity stops holding those views.
 */
package com.solsaza.sj.ui.wode;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsaza.sj.R;

public class AddressListActivity$$ViewBinder<T extends AddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_dizhiList, "field 'lvDizhiList'");
    target.lvDizhiList = finder.castView(view, R.id.lv_dizhiList, "field 'lvDizhiList'");
    view = finder.findRequiredView(source, R.id.bt_add, "field 'btAdd' and method 'onViewClicked'");
    target.btAdd = finder.castView(view, R.id.bt_add, "field 'btAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lvDizhiList = null;
    target.btAdd = null;
  }
}
