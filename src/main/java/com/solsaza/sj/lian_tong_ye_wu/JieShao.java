package com.solsaza.sj.lian_tong_ye_wu;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.solsaza.sj.utils.WebViewUtil;

/**
 * Introduction / spec controller of the goods detail tabs: a WebView showing the HTML given to
 * initData.
 */
public class JieShao extends BaseController {

    public JieShao(Context context) {
        super(context);
    }

    @Override
    protected View initView(Context context) {
        return new WebView(context);
    }

    @Override
    public void initData(String html) {
        WebViewUtil.myWebview((WebView) mRootView, html);
    }
}
