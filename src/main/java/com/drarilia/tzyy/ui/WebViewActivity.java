/*
 * Shows a page in an in-app WebView: the intent's "title" extra fills the header, its "url" extra
 * is loaded, and the back icon closes the screen.
 */
package com.drarilia.tzyy.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilia.tzyy.R;

/**
 * Shows the "title" extra and loads the "url" extra.
 */
public class WebViewActivity extends BaseActivity {
    private ImageView backBtn;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_webview);
        backBtn = findViewById(R.id.back_btn);
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.webview);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The WebView settings are left at their defaults, so JavaScript stays off for this page.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initActions() {
        super.initActions();
        // backBtn is already set here because BaseActivity runs initViews before this method.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
