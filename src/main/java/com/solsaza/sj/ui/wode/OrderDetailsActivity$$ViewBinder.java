/*
 * Binds OrderDetailsActivity's sixteen view fields by id and hooks the pay button's click to
 * onViewClicked, and unbind nulls every one of them again. Each lookup uses findRequiredView,
 * which raises an error naming the field when the id is absent from the source. castView raises
 * the same kind of error when the view is not the field's type. Fields are assigned in order, so
 * an error stops binding and leaves the later fields unset.
 */
package com.solsaza.sj.ui.wode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsaza.sj.R;

public class OrderDetailsActivity$$ViewBinder<T extends com.solsaza.sj.ui.wode.OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // list_order is cast to the field type MyListView, so the layout must use that class for this
    // id.
    view = finder.findRequiredView(source, R.id.list_order, "field 'listOrder'");
    target.listOrder = finder.castView(view, R.id.list_order, "field 'listOrder'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'");
    target.tvTel = finder.castView(view, R.id.tv_tel, "field 'tvTel'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.rl_dizhi, "field 'rlDizhi'");
    target.rlDizhi = finder.castView(view, R.id.rl_dizhi, "field 'rlDizhi'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    // The description names both the field and the click method, since this one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.bt_goPay, "field 'btGoPay' and method 'onViewClicked'");
    target.btGoPay = finder.castView(view, R.id.bt_goPay, "field 'btGoPay'");
    // DebouncingOnClickListener passes a click on to doClick only when no other such click was
    // just handled, so a double tap does not open the pay screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // Calls the annotated method with no arguments, so onViewClicked must keep an empty
        // parameter list.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ordernum, "field 'tvOrdernum'");
    target.tvOrdernum = finder.castView(view, R.id.tv_ordernum, "field 'tvOrdernum'");
    view = finder.findRequiredView(source, R.id.tv_ordertime, "field 'tvOrdertime'");
    target.tvOrdertime = finder.castView(view, R.id.tv_ordertime, "field 'tvOrdertime'");
    view = finder.findRequiredView(source, R.id.tv_ZhifuFangshi, "field 'tvZhifuFangshi'");
    target.tvZhifuFangshi = finder.castView(view, R.id.tv_ZhifuFangshi, "field 'tvZhifuFangshi'");
    view = finder.findRequiredView(source, R.id.tv_peisongfangshi, "field 'tvPeisongfangshi'");
    target.tvPeisongfangshi = finder.castView(view, R.id.tv_peisongfangshi, "field 'tvPeisongfangshi'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'");
    target.tvIntegral = finder.castView(view, R.id.tv_integral, "field 'tvIntegral'");
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
    target.tvCoupon = finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
    view = finder.findRequiredView(source, R.id.tv_yunfei, "field 'tvYunfei'");
    target.tvYunfei = finder.castView(view, R.id.tv_yunfei, "field 'tvYunfei'");
  }

  /**
   * Clearing every bound field drops the activity's references to the view tree, and any field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.listOrder = null;
    target.tvName = null;
    target.tvTel = null;
    target.image = null;
    target.tvAddress = null;
    target.rlDizhi = null;
    target.tvTotal = null;
    target.btGoPay = null;
    target.tvOrdernum = null;
    target.tvOrdertime = null;
    target.tvZhifuFangshi = null;
    target.tvPeisongfangshi = null;
    target.tvPrice = null;
    target.tvIntegral = null;
    target.tvCoupon = null;
    target.tvYunfei = null;
  }
}
