/*
 * Binds the detail activity's list field to the list view with that id, and clears it on unbind.
 */
package com.solsaza.sj.ui.wode;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solsaza.sj.R;

public class FenxiaoMingxiActivity$$ViewBinder<T extends FenxiaoMingxiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    target.list = null;
  }
}
