/*
 * Shows a screen made of one web view that loads a fixed page through WebViewUtil. The back button
 * and title are set through TitleUtils in onResume, so they are applied again each time the screen
 * returns to the front.
 */
package com.solsaza.sj.ui.wode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solsaza.sj.R;
import com.solsaza.sj.utils.TitleUtils;
import com.solsaza.sj.utils.WebViewUtil;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class AboutUsActivity extends AppCompatActivity {
    @Bind(R.id.webview)
    WebView webview;

    @Override
    protected void onResume() {
        super.onResume();
        TitleUtils titleUtils = new TitleUtils(this);
        titleUtils.setFinish().setTitle("关于我们");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        // Binding must come after setContentView because it looks the webview up in the inflated
        // layout. Until this call webview is null, and the load call below depends on it.
        ButterKnife.bind(this);
        WebViewUtil.myWebview(webview, "http://app.shop.example/index.php?m=Home&c=Article&a=detail_guanyu");
    }
}
