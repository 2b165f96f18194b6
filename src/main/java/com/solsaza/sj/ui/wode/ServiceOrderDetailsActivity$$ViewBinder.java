/*
 * Binds each view of the service order details layout to its matching field on a
 * ServiceOrderDetailsActivity, and clears those fields again. bind finds every id in the source
 * through the ButterKnife finder, casts each view to the field's type and assigns it. The comment
 * button also gets a click listener that forwards to the activity's onViewClicked. unbind sets the
 * same fourteen fields back to null.
 */
package com.solsaza.sj.ui.wode;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsaza.sj.R;

public class ServiceOrderDetailsActivity$$ViewBinder<T extends ServiceOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'");
    target.tvTel = finder.castView(view, R.id.tv_tel, "field 'tvTel'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_dingdanhao, "field 'tvDingdanhao'");
    target.tvDingdanhao = finder.castView(view, R.id.tv_dingdanhao, "field 'tvDingdanhao'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_payment, "field 'tvPayment'");
    target.tvPayment = finder.castView(view, R.id.tv_payment, "field 'tvPayment'");
    view = finder.findRequiredView(source, R.id.tv_serviceTime, "field 'tvServiceTime'");
    target.tvServiceTime = finder.castView(view, R.id.tv_serviceTime, "field 'tvServiceTime'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    // The description names both the field and the click method because this single lookup serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.bt_goComment, "field 'btGoComment' and method 'onViewClicked'");
    target.btGoComment = finder.castView(view, R.id.bt_goComment, "field 'btGoComment'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a quick
    // double tap opens one payment or comment screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.wei_xiu_status, "field 'weiXiuStatus'");
    target.weiXiuStatus = finder.castView(view, R.id.wei_xiu_status, "field 'weiXiuStatus'");
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'");
    target.tvOther = finder.castView(view, R.id.tv_other, "field 'tvOther'");
  }

  @Override
  public void unbind(T target) {
    target.tvType = null;
    target.tvPrice = null;
    target.tvContent = null;
    target.tvName = null;
    target.tvTel = null;
    target.tvAddress = null;
    target.tvDingdanhao = null;
    target.tvTime = null;
    target.tvPayment = null;
    target.tvServiceTime = null;
    target.tvTotal = null;
    target.btGoComment = null;
    target.weiXiuStatus = null;
    target.tvOther = null;
  }
}
