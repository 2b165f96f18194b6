/*
 * Connects ConfirmAnOrderActivity's annotated fields to the views of its inflated layout and
 * routes taps to its click handler. bind looks up each view by resource ID, casts it to the
 * field's declared type and stores it on the target. The address, points, coupon, shipping and pay
 * views also get a listener that forwards to target.onViewClicked, which tells them apart by view
 * ID. unbind clears the same fields so the target stops holding the views. bind has to run after
 * the target's layout is set, since every lookup is required.
 */
package com.solsaza.sj.ui.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsaza.sj.R;
import com.solsaza.sj.utils.MyListView;

/**
 * The type parameter lets the same binder serve ConfirmAnOrderActivity or a subclass of it, since
 * it only touches fields declared on that class.
 */
public class ConfirmAnOrderActivity$$ViewBinder<T extends ConfirmAnOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single holder is reused for every lookup; it is reassigned before each cast and listener,
    // so each listener attaches to the view just found.
    View view;
    // findRequiredView fails with the quoted description when the ID is absent from source, so a
    // layout missing any of these views stops binding at that view rather than leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'");
    target.tvTel = finder.castView(view, R.id.tv_tel, "field 'tvTel'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    // The description names both the field and the handler because this view serves both roles: it
    // is stored in rlAddress and also receives the click listener below.
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once; every clickable view here is
    // wrapped the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All five clickable views call the same handler; the View passed in is what lets
        // onViewClicked choose its branch by ID.
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.list_order, "field 'listOrder'");
    target.listOrder = finder.castView(view, R.id.list_order, "field 'listOrder'");
    view = finder.findRequiredView(source, R.id.tv_keyong_integral, "field 'tvKeyongIntegral'");
    target.tvKeyongIntegral = finder.castView(view, R.id.tv_keyong_integral, "field 'tvKeyongIntegral'");
    view = finder.findRequiredView(source, R.id.tv_select_integral, "field 'tvSelectIntegral'");
    target.tvSelectIntegral = finder.castView(view, R.id.tv_select_integral, "field 'tvSelectIntegral'");
    view = finder.findRequiredView(source, R.id.rl_integral, "field 'rlIntegral' and method 'onViewClicked'");
    target.rlIntegral = finder.castView(view, R.id.rl_integral, "field 'rlIntegral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_keyong_coupon, "field 'tvKeyongCoupon'");
    target.tvKeyongCoupon = finder.castView(view, R.id.tv_keyong_coupon, "field 'tvKeyongCoupon'");
    view = finder.findRequiredView(source, R.id.tv_select_coupon, "field 'tvSelectCoupon'");
    target.tvSelectCoupon = finder.castView(view, R.id.tv_select_coupon, "field 'tvSelectCoupon'");
    view = finder.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon' and method 'onViewClicked'");
    target.rlCoupon = finder.castView(view, R.id.rl_coupon, "field 'rlCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_ship, "field 'rlShip' and method 'onViewClicked'");
    target.rlShip = finder.castView(view, R.id.rl_ship, "field 'rlShip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_goPay, "field 'tvGoPay' and method 'onViewClicked'");
    target.tvGoPay = finder.castView(view, R.id.tv_goPay, "field 'tvGoPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'");
    target.tvIntegral = finder.castView(view, R.id.tv_integral, "field 'tvIntegral'");
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
    target.tvCoupon = finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
    view = finder.findRequiredView(source, R.id.tv_price_jiFen, "field 'tvPriceJiFen'");
    target.tvPriceJiFen = finder.castView(view, R.id.tv_price_jiFen, "field 'tvPriceJiFen'");
    view = finder.findRequiredView(source, R.id.rl_jiFen, "field 'rlJiFen'");
    target.rlJiFen = finder.castView(view, R.id.rl_jiFen, "field 'rlJiFen'");
    view = finder.findRequiredView(source, R.id.tv_price_quan, "field 'tvPriceQuan'");
    target.tvPriceQuan = finder.castView(view, R.id.tv_price_quan, "field 'tvPriceQuan'");
    view = finder.findRequiredView(source, R.id.rl_quan, "field 'rlQuan'");
    target.rlQuan = finder.castView(view, R.id.rl_quan, "field 'rlQuan'");
    view = finder.findRequiredView(source, R.id.tv_price_kuaiDi, "field 'tvPriceKuaiDi'");
    target.tvPriceKuaiDi = finder.castView(view, R.id.tv_price_kuaiDi, "field 'tvPriceKuaiDi'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relativeLayout, "field 'relativeLayout'");
    // buzhidao is declared as a plain View, so it is stored without castView.
    view = finder.findRequiredView(source, R.id.buzhidao, "field 'buzhidao'");
    target.buzhidao = view;
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay on the views. Each of
    // the 28 fields assigned in bind is set to null here.
    target.tvName = null;
    target.tvTel = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.listOrder = null;
    target.tvKeyongIntegral = null;
    target.tvSelectIntegral = null;
    target.rlIntegral = null;
    target.tvKeyongCoupon = null;
    target.tvSelectCoupon = null;
    target.rlCoupon = null;
    target.rlShip = null;
    target.tvPrice = null;
    target.tvTotal = null;
    target.tvGoPay = null;
    target.titleBack = null;
    target.titleName = null;
    target.image = null;
    target.tvIntegral = null;
    target.tvCoupon = null;
    target.tvPriceJiFen = null;
    target.rlJiFen = null;
    target.tvPriceQuan = null;
    target.rlQuan = null;
    target.tvPriceKuaiDi = null;
    target.text = null;
    target.relativeLayout = null;
    target.buzhidao = null;
  }
}
