/*
 * Binds the two text views and the radio button of one delivery-option row into a
 * KuaiDi_Adapter.ViewHolder. bind looks each one up by id and casts it to the field's type. unbind
 * nulls the same three fields.
 */
package com.solsaza.sj.adapter.sureorder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solsaza.sj.R;

public class KuaiDi_Adapter$ViewHolder$$ViewBinder<T extends KuaiDi_Adapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the inflated layout must contain all three ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_jizhe, "field 'tvJizhe'");
    target.tvJizhe = finder.castView(view, R.id.tv_jizhe, "field 'tvJizhe'");
    view = finder.findRequiredView(source, R.id.tv_shengqian, "field 'tvShengqian'");
    target.tvShengqian = finder.castView(view, R.id.tv_shengqian, "field 'tvShengqian'");
    view = finder.findRequiredView(source, R.id.radio, "field 'radio'");
    target.radio = finder.castView(view, R.id.radio, "field 'radio'");
  }

  @Override public void unbind(T target) {
    target.tvJizhe = null;
    target.tvShengqian = null;
    target.radio = null;
  }
}
