/*
 * Looks up the grid and the refresh layout in the given source by id and stores them in the
 * fragment's fields. A missing view fails with the quoted field name in the message.
 */
package com.solsaza.sj.home_fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.solsaza.sj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SixFragment$$ViewBinder<T extends SixFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_content, "field 'gridContent'");
    target.gridContent = finder.castView(view, R.id.grid_content, "field 'gridContent'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  /**
   * Clears both view fields so the fragment holds no views after its view is destroyed. bind must
   * run again before they are used.
   */
  @Override public void unbind(T target) {
    target.gridContent = null;
    target.smartRefreshLayout = null;
  }
}
