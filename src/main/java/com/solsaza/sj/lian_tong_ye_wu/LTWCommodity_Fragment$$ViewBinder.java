/*
 * Attaches the views of an LTWCommodity_Fragment layout to that fragment's fields, and detaches
 * them again. bind finds each view by ID in source and stores it in the matching field, casting it
 * first when the field has a specific type. The views iv_goHome, iv_shouCang, btn_yuYue and
 * tv_check_style also get a click listener that forwards to target.onViewClicked. unbind sets
 * every bound field back to null.
 */
package com.solsaza.sj.lian_tong_ye_wu;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jude.rollviewpager.RollPagerView;
import com.solsaza.sj.R;

public class LTWCommodity_Fragment$$ViewBinder<T extends LTWCommodity_Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the layout has
    // no view with this ID. Here the field is a plain View, so the found view is stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.rollPagerView, "field 'rollPagerView'");
    // castView checks the found view against the field's declared type, and the description string
    // is used in the error if the cast fails.
    target.rollPagerView = finder.castView(view, R.id.rollPagerView, "field 'rollPagerView'");
    view = finder.findRequiredView(source, R.id.tv_woInfo_name, "field 'tvWoInfoName'");
    target.tvWoInfoName = finder.castView(view, R.id.tv_woInfo_name, "field 'tvWoInfoName'");
    view = finder.findRequiredView(source, R.id.tv_woInfo_content, "field 'tvWoInfoContent'");
    target.tvWoInfoContent = finder.castView(view, R.id.tv_woInfo_content, "field 'tvWoInfoContent'");
    view = finder.findRequiredView(source, R.id.tv_woInfo_price, "field 'tvWoInfoPrice'");
    target.tvWoInfoPrice = finder.castView(view, R.id.tv_woInfo_price, "field 'tvWoInfoPrice'");
    view = finder.findRequiredView(source, R.id.rb_guiGe, "field 'rbGuiGe'");
    target.rbGuiGe = finder.castView(view, R.id.rb_guiGe, "field 'rbGuiGe'");
    view = finder.findRequiredView(source, R.id.mFragment_lianTong, "field 'mFragmentLianTong'");
    target.mFragmentLianTong = finder.castView(view, R.id.mFragment_lianTong, "field 'mFragmentLianTong'");
    view = finder.findRequiredView(source, R.id.ll_lianTong_shang, "field 'llLianTongShang'");
    target.llLianTongShang = finder.castView(view, R.id.ll_lianTong_shang, "field 'llLianTongShang'");
    // The description names both the field and the method, so a missing view is reported for both
    // uses.
    view = finder.findRequiredView(source, R.id.iv_goHome, "field 'ivGoHome' and method 'onViewClicked'");
    target.ivGoHome = finder.castView(view, R.id.iv_goHome, "field 'ivGoHome'");
    // The listener holds the final target, and DebouncingOnClickListener drops rapid repeat clicks
    // before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_shouCang, "field 'ivShouCang' and method 'onViewClicked'");
    target.ivShouCang = finder.castView(view, R.id.iv_shouCang, "field 'ivShouCang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_yuYue, "field 'btnYuYue' and method 'onViewClicked'");
    target.btnYuYue = finder.castView(view, R.id.btn_yuYue, "field 'btnYuYue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_lianTong_xia, "field 'llLianTongXia'");
    target.llLianTongXia = finder.castView(view, R.id.ll_lianTong_xia, "field 'llLianTongXia'");
    view = finder.findRequiredView(source, R.id.tv_check_style, "field 'tvCheckStyle' and method 'onViewClicked'");
    target.tvCheckStyle = finder.castView(view, R.id.tv_check_style, "field 'tvCheckStyle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // shouPopu is kept as a plain View, and the fragment later uses it as the anchor for the spec
    // popup.
    view = finder.findRequiredView(source, R.id.shouPopu, "field 'shouPopu'");
    target.shouPopu = view;
  }

  @Override
  public void unbind(T target) {
    // Each field is cleared so the fragment holds no view references after its view is destroyed.
    // The click listeners set in bind are not removed here.
    target.view = null;
    target.rollPagerView = null;
    target.tvWoInfoName = null;
    target.tvWoInfoContent = null;
    target.tvWoInfoPrice = null;
    target.rbGuiGe = null;
    target.mFragmentLianTong = null;
    target.llLianTongShang = null;
    target.ivGoHome = null;
    target.ivShouCang = null;
    target.btnYuYue = null;
    target.llLianTongXia = null;
    target.tvCheckStyle = null;
    target.shouPopu = null;
  }
}
