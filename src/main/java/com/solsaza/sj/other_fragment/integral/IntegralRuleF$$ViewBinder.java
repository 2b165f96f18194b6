/*
 * Binds the mWebView field of an IntegralRuleF to the view with id webview, and sets it back to
 * null on unbind so the fragment stops referring to the destroyed view.
 */
package com.solsaza.sj.other_fragment.integral;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.solsaza.sj.R;

public class IntegralRuleF$$ViewBinder<T extends IntegralRuleF> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
  }
}
