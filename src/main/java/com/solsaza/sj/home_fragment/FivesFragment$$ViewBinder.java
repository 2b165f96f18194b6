/*
 * Connects the sixteen view fields of a FivesFragment to the views in its layout, and sends every
 * click on those views to its single onViewClicked handler. bind looks up each id in the source
 * through the finder and casts the view to the field's type. It stores the view on the target,
 * then attaches a debouncing listener that forwards the clicked view. unbind clears the same
 * sixteen fields. bind has to run after the layout exists, and unbind after that view is
 * destroyed, so the fragment stops holding old views.
 */
package com.solsaza.sj.home_fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsaza.sj.R;

/**
 * The bound T extends FivesFragment lets the binder assign the target's package-private fields
 * directly, and it also accepts subclasses of the fragment.
 */
public class FivesFragment$$ViewBinder<T extends FivesFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception when an id is absent from the source, and the quoted
   * description names the field and method for that error. Every one of these ids must therefore
   * exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures only the final target and
    // receives the clicked view as p0, so reassigning view later does not change earlier
    // listeners.
    View view;
    view = finder.findRequiredView(source, R.id.img_touxiang, "field 'imgTouxiang' and method 'onViewClicked'");
    // castView converts the found view to the field's declared type, reusing the description in
    // its error if the view's class does not match.
    target.imgTouxiang = finder.castView(view, R.id.img_touxiang, "field 'imgTouxiang'");
    // The debouncing listener drops clicks that arrive before a previously accepted click has been
    // handled, so a fast double tap on one or two rows opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The view is passed on, not an id, because onViewClicked picks its action by switching on
        // view.getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_tuichu, "field 'imgTuichu' and method 'onViewClicked'");
    target.imgTuichu = finder.castView(view, R.id.img_tuichu, "field 'imgTuichu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_allorder, "field 'tvAllorder' and method 'onViewClicked'");
    target.tvAllorder = finder.castView(view, R.id.tv_allorder, "field 'tvAllorder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_daifukuan, "field 'tvDaifukuan' and method 'onViewClicked'");
    target.tvDaifukuan = finder.castView(view, R.id.tv_daifukuan, "field 'tvDaifukuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_daifahuo, "field 'tvDaifahuo' and method 'onViewClicked'");
    target.tvDaifahuo = finder.castView(view, R.id.tv_daifahuo, "field 'tvDaifahuo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_daishouhuo, "field 'tvDaishouhuo' and method 'onViewClicked'");
    target.tvDaishouhuo = finder.castView(view, R.id.tv_daishouhuo, "field 'tvDaishouhuo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the bound views are row layouts, but the pattern is the same: find, cast,
    // store, then forward clicks to the one handler.
    view = finder.findRequiredView(source, R.id.rl_yuyue, "field 'rlYuyue' and method 'onViewClicked'");
    target.rlYuyue = finder.castView(view, R.id.rl_yuyue, "field 'rlYuyue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_integral, "field 'rlIntegral' and method 'onViewClicked'");
    target.rlIntegral = finder.castView(view, R.id.rl_integral, "field 'rlIntegral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_youhuijuan, "field 'rlYouhuijuan' and method 'onViewClicked'");
    target.rlYouhuijuan = finder.castView(view, R.id.rl_youhuijuan, "field 'rlYouhuijuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fenxiao, "field 'rlFenxiao' and method 'onViewClicked'");
    target.rlFenxiao = finder.castView(view, R.id.rl_fenxiao, "field 'rlFenxiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weixiu, "field 'rlWeixiu' and method 'onViewClicked'");
    target.rlWeixiu = finder.castView(view, R.id.rl_weixiu, "field 'rlWeixiu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_collect, "field 'rlCollect' and method 'onViewClicked'");
    target.rlCollect = finder.castView(view, R.id.rl_collect, "field 'rlCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_info, "field 'rlInfo' and method 'onViewClicked'");
    target.rlInfo = finder.castView(view, R.id.rl_info, "field 'rlInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_guanyv, "field 'rlGuanyv' and method 'onViewClicked'");
    target.rlGuanyv = finder.castView(view, R.id.rl_guanyv, "field 'rlGuanyv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last binding; adding a field here also needs a matching null assignment in unbind and an
    // id in the handler's @OnClick list.
    view = finder.findRequiredView(source, R.id.rl_lianxi, "field 'rlLianxi' and method 'onViewClicked'");
    target.rlLianxi = finder.castView(view, R.id.rl_lianxi, "field 'rlLianxi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners stay attached to the old views, which the fragment
   * no longer references after this.
   */
  @Override public void unbind(T target) {
    target.imgTouxiang = null;
    target.tvName = null;
    target.imgTuichu = null;
    target.tvAllorder = null;
    target.tvDaifukuan = null;
    target.tvDaifahuo = null;
    target.tvDaishouhuo = null;
    target.rlYuyue = null;
    target.rlIntegral = null;
    target.rlYouhuijuan = null;
    target.rlFenxiao = null;
    target.rlWeixiu = null;
    target.rlCollect = null;
    target.rlInfo = null;
    target.rlGuanyv = null;
    target.rlLianxi = null;
  }
}
