/*
 * Wires up ServiceCommentActivity's views. The type and cause labels, the rating bar, the comment
 * field and the submit button are each found by id and cast to their field types, and a click on
 * the button calls onViewClicked through a debouncing listener. unbind sets all five fields back
 * to null.
 */
package com.solsaza.sj.ui.wode;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsaza.sj.R;

public class ServiceCommentActivity$$ViewBinder<T extends com.solsaza.sj.ui.wode.ServiceCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_cause, "field 'tvCause'");
    target.tvCause = finder.castView(view, R.id.tv_cause, "field 'tvCause'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.bt_evaluation, "field 'btEvaluation' and method 'onViewClicked'");
    target.btEvaluation = finder.castView(view, R.id.bt_evaluation, "field 'btEvaluation'");
    // The debouncer ignores repeat clicks until the main thread resets it, which limits duplicate
    // submissions from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Bound after the click listener is set. The order does not matter because each lookup is
    // independent.
    view = finder.findRequiredView(source, R.id.edit_evaluation, "field 'editEvaluation'");
    target.editEvaluation = finder.castView(view, R.id.edit_evaluation, "field 'editEvaluation'");
  }

  @Override
  public void unbind(T target) {
    target.tvType = null;
    target.tvCause = null;
    target.ratingbar = null;
    target.btEvaluation = null;
    target.editEvaluation = null;
  }
}
