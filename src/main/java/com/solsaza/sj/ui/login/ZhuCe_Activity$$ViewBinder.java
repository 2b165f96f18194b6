/*
 * Connects ZhuCe_Activity to its layout: bind looks up each view by resource id in source and
 * casts it into the matching target field. For the four clickable views, it also attaches a
 * listener that forwards to the single onViewClicked handler. unbind clears the same fields, so
 * the target no longer holds the views.
 */
package com.solsaza.sj.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsaza.sj.R;

public class ZhuCe_Activity$$ViewBinder<T extends ZhuCe_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, so all nine views bound here must
    // exist in the inflated layout. The quoted text names the field and method in that error.
    view = finder.findRequiredView(source, R.id.et_zhuCe_phone, "field 'etZhuCePhone'");
    target.etZhuCePhone = finder.castView(view, R.id.et_zhuCe_phone, "field 'etZhuCePhone'");
    view = finder.findRequiredView(source, R.id.tv_huoQuYanZhengMa, "field 'tvHuoQuYanZhengMa' and method 'onViewClicked'");
    target.tvHuoQuYanZhengMa = finder.castView(view, R.id.tv_huoQuYanZhengMa, "field 'tvHuoQuYanZhengMa'");
    // The listener goes on the same view just cast into the field. The debouncing base class drops
    // clicks that follow too quickly after the previous one, so a rapid double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_yanZhengMa, "field 'etYanZhengMa'");
    target.etYanZhengMa = finder.castView(view, R.id.et_yanZhengMa, "field 'etYanZhengMa'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_zhuCe, "field 'btnZhuCe' and method 'onViewClicked'");
    target.btnZhuCe = finder.castView(view, R.id.btn_zhuCe, "field 'btnZhuCe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_miMa, "field 'etMiMa'");
    target.etMiMa = finder.castView(view, R.id.et_miMa, "field 'etMiMa'");
    view = finder.findRequiredView(source, R.id.et_tuiJianMa, "field 'etTuiJianMa'");
    target.etTuiJianMa = finder.castView(view, R.id.et_tuiJianMa, "field 'etTuiJianMa'");
    view = finder.findRequiredView(source, R.id.tv_check_address, "field 'tvCheckAddress' and method 'onViewClicked'");
    target.tvCheckAddress = finder.castView(view, R.id.tv_check_address, "field 'tvCheckAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlZ gets no listener; it is only exposed to the activity as a field.
    view = finder.findRequiredView(source, R.id.rl_z, "field 'rlZ'");
    target.rlZ = finder.castView(view, R.id.rl_z, "field 'rlZ'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set. The click listeners stay attached to the views,
    // which the target no longer references.
    target.etZhuCePhone = null;
    target.tvHuoQuYanZhengMa = null;
    target.etYanZhengMa = null;
    target.tvLogin = null;
    target.btnZhuCe = null;
    target.etMiMa = null;
    target.etTuiJianMa = null;
    target.tvCheckAddress = null;
    target.rlZ = null;
  }
}
