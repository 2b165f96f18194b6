/*
 * Connects ForgetPsw_Activity's eight view fields to their layout ids and routes clicks on the
 * code button and the submit view to the activity's single onViewClicked. bind needs the layout to
 * exist already; unbind nulls every field it set.
 */
package com.solsaza.sj.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsaza.sj.R;

public class ForgetPsw_Activity$$ViewBinder<T extends com.solsaza.sj.ui.login.ForgetPsw_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_erShou_title, "field 'tvErShouTitle'");
    target.tvErShouTitle = finder.castView(view, R.id.tv_erShou_title, "field 'tvErShouTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_yanZhengMa, "field 'etYanZhengMa'");
    target.etYanZhengMa = finder.castView(view, R.id.et_yanZhengMa, "field 'etYanZhengMa'");
    // findRequiredView fails when the id is absent from the layout, using this description in the
    // error; castView fails if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.btn_huoQuYanZhengMa, "field 'btnHuoQuYanZhengMa' and method 'onViewClicked'");
    target.btnHuoQuYanZhengMa = finder.castView(view, R.id.btn_huoQuYanZhengMa, "field 'btnHuoQuYanZhengMa'");
    // The debouncing listener drops clicks on any bound view until a reset posted to the main
    // thread runs, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_newPsw, "field 'etNewPsw'");
    target.etNewPsw = finder.castView(view, R.id.et_newPsw, "field 'etNewPsw'");
    view = finder.findRequiredView(source, R.id.et_okPsw, "field 'etOkPsw'");
    target.etOkPsw = finder.castView(view, R.id.et_okPsw, "field 'etOkPsw'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    // Same handler as the code button; onViewClicked tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvErShouTitle = null;
    target.toolbar = null;
    target.etPhone = null;
    target.etYanZhengMa = null;
    target.btnHuoQuYanZhengMa = null;
    target.etNewPsw = null;
    target.etOkPsw = null;
    target.tvSubmit = null;
  }
}
