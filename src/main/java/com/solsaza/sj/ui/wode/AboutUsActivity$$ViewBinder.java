/*
 * Binds the layout's webview to AboutUsActivity's webview field on bind, failing if that view is
 * missing, and sets the field back to null on unbind.
 */
package com.solsaza.sj.ui.wode;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.solsaza.sj.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
  }
}
