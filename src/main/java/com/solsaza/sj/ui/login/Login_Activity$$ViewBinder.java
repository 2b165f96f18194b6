/*
 * Connects Login_Activity's two input fields and three clickable views to their layout ids, and
 * sends clicks on all three clickables to the one onViewClicked method. unbind nulls the five
 * fields so the activity keeps no view references.
 */
package com.solsaza.sj.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsaza.sj.R;

public class Login_Activity$$ViewBinder<T extends com.solsaza.sj.ui.login.Login_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_psw, "field 'etPsw'");
    target.etPsw = finder.castView(view, R.id.et_psw, "field 'etPsw'");
    // The description names both the field and the method because this view serves both; it
    // appears in the error if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_login_zhuCe, "field 'tvLoginZhuCe' and method 'onViewClicked'");
    target.tvLoginZhuCe = finder.castView(view, R.id.tv_login_zhuCe, "field 'tvLoginZhuCe'");
    // Each clickable gets its own debouncing listener, so quick repeated taps reach the handler
    // once until the reset posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_wangJiMiMa, "field 'tvLoginWangJiMiMa' and method 'onViewClicked'");
    target.tvLoginWangJiMiMa = finder.castView(view, R.id.tv_login_wangJiMiMa, "field 'tvLoginWangJiMiMa'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etPhoneNumber = null;
    target.etPsw = null;
    target.tvLoginZhuCe = null;
    target.tvLoginWangJiMiMa = null;
    target.btnLogin = null;
  }
}
