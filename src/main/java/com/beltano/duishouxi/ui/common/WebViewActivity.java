/*
 * Sets up the title bar, then a WebView with JavaScript on, and loads the url extra when there is
 * one. Back walks the page history before it closes the screen, and onDestroy tears the view down.
 */
package com.beltano.duishouxi.ui.common;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltano.duishouxi.R;
import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.utils.UIHelper;
import com.beltano.duishouxi.widget.TitleBar;

/**
 * Shows the "title" extra and loads the "url" extra; links open in the same view. Either may be
 * null.
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setImmersive(true)
                .setTitle(getIntent().getStringExtra("title"))
                .setLeftImageResource(R.mipmap.ic_topbar_back)
                .setLeftClickListener(UIHelper.finish(this));
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, a link would go to an outside browser; the default client
        // handles it in this view instead.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // With no url the view stays blank rather than calling loadUrl with null.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages visited here; only when there is no page left to go
        // back to does the activity close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown, so it stops its work and
        // lets go of its resources.
        webView.destroy();
        super.onDestroy();
    }
}
