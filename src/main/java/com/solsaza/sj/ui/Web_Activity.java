/*
 * Opens a single WebView screen under a toolbar with an up arrow. The page address comes from
 * Cons.HUISHOU, and WebView setup is handed to WebViewUtil.myWebview.
 */
package com.solsaza.sj.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.solsaza.sj.R;
import com.solsaza.sj.network.Cons;
import com.solsaza.sj.utils.WebViewUtil;

/**
 * Phone recycling page (home category grid, position 9): the shop's recycling web page.
 */
public class Web_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar_web);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns this toolbar only after setSupportActionBar, so this order
        // is required.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.huishou_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow closes the activity and returns to the previous screen; the
                // WebView's own back history is not used.
                finish();
            }
        });
        WebView webView = findViewById(R.id.webview_web);
        // The WebView is set up after the toolbar, and one fixed address is loaded each time the
        // activity is created.
        WebViewUtil.myWebview(webView, Cons.HUISHOU);
    }
}
