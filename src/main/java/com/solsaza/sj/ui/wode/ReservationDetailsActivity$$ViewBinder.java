/*
 * Connects ReservationDetailsActivity to its layout. Nine display views and the pay button are
 * looked up, cast and stored, and a click on the pay button is forwarded to onViewClicked. unbind
 * nulls the same ten fields but leaves the click listener on the button view.
 */
package com.solsaza.sj.ui.wode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsaza.sj.R;

public class ReservationDetailsActivity$$ViewBinder<T extends com.solsaza.sj.ui.wode.ReservationDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_commodity, "field 'imgCommodity'");
    target.imgCommodity = finder.castView(view, R.id.img_commodity, "field 'imgCommodity'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_shangmentime, "field 'tvShangmentime'");
    target.tvShangmentime = finder.castView(view, R.id.tv_shangmentime, "field 'tvShangmentime'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_ordernum, "field 'tvOrdernum'");
    target.tvOrdernum = finder.castView(view, R.id.tv_ordernum, "field 'tvOrdernum'");
    view = finder.findRequiredView(source, R.id.tv_ordertime, "field 'tvOrdertime'");
    target.tvOrdertime = finder.castView(view, R.id.tv_ordertime, "field 'tvOrdertime'");
    // tv_shangmentime1 and tv_price1 are separate views from tv_shangmentime and tv_price, and
    // both pairs must exist in the layout for the bind to succeed.
    view = finder.findRequiredView(source, R.id.tv_shangmentime1, "field 'tvShangmentime1'");
    target.tvShangmentime1 = finder.castView(view, R.id.tv_shangmentime1, "field 'tvShangmentime1'");
    view = finder.findRequiredView(source, R.id.tv_price1, "field 'tvPrice1'");
    target.tvPrice1 = finder.castView(view, R.id.tv_price1, "field 'tvPrice1'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both. A missing bt_goPay id fails the whole bind.
    view = finder.findRequiredView(source, R.id.bt_goPay, "field 'btGoPay' and method 'onViewClicked'");
    target.btGoPay = finder.castView(view, R.id.bt_goPay, "field 'btGoPay'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its reset.
    // This keeps a fast double tap from starting payment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imgCommodity = null;
    target.tvContent = null;
    target.tvShangmentime = null;
    target.tvPrice = null;
    target.tvOrdernum = null;
    target.tvOrdertime = null;
    target.tvShangmentime1 = null;
    target.tvPrice1 = null;
    target.tvTotal = null;
    target.btGoPay = null;
  }
}
