/*
 * finishCreateView finds the WebView and lazyLoad loads the page into it, so lazyLoad depends on
 * finishCreateView having run first.
 */
package com.solsaza.sj.other_fragment.distribution;

import android.view.View;
import android.webkit.WebView;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.network.Cons;
import com.solsaza.sj.utils.LazyLoadFragment;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.utils.WebViewUtil;

/**
 * The signed-in user's promotion code: the shop's tuiguangma page for this user, shown in a
 * WebView.
 */
public class QRCodeF extends LazyLoadFragment {

    private WebView webview;

    @Override
    protected int setContentView() {
        return R.layout.fragment_qrcode;
    }

    @Override
    protected void finishCreateView(View view) {
        webview = view.findViewById(R.id.webview);
    }

    @Override
    protected void lazyLoad() {
        // The user id is appended with a leading &, so Cons.TUIGUANGMA must already end in a query
        // string.
        WebViewUtil.myWebview(webview, Cons.TUIGUANGMA + "&user_id=" + UserInfo.getUserId(MyAPP.getContext()));
    }
}
