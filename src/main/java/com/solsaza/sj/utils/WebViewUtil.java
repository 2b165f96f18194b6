package com.solsaza.sj.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsaza.sj.network.Cons;

/**
 * Shows a page in a WebView: an address (starting with http) is loaded, anything else is taken as
 * HTML, with the shop's address as base for its relative links and images.
 */
public class WebViewUtil {

    public static void myWebview(WebView webView, String content) {
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        if (content != null && content.startsWith("http")) {
            webView.loadUrl(content);
        } else {
            webView.loadDataWithBaseURL(Cons.HOST, content, "text/html", "utf-8", null);
        }
    }
}
