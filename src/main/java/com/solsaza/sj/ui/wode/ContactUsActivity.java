/*
 * Shows a contact page inside a WebView. onCreate inflates and scales the layout, binds the view
 * and hands it a fixed page address through WebViewUtil. onResume sets the title bar.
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

public class ContactUsActivity extends AppCompatActivity {
    @Bind(R.id.webview)
    WebView webview;

    @Override
    protected void onResume() {
        super.onResume();
        TitleUtils titleUtils = new TitleUtils(this);
        titleUtils.setFinish().setTitle("联系我们");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        ButterKnife.bind(this);
        // The page is loaded once per creation, not again on resume.
        WebViewUtil.myWebview(webview, "http://app.shop.example/index.php?m=Home&c=Article&a=detail_lianxi");
    }
}
