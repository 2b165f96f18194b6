/*
 * Binds the contact activity's webview field to the view with that id, and clears the field again
 * on unbind.
 */
package com.solsaza.sj.ui.wode;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.solsaza.sj.R;

public class ContactUsActivity$$ViewBinder<T extends ContactUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override
  public void unbind(T target) {
    target.webview = null;
  }
}
