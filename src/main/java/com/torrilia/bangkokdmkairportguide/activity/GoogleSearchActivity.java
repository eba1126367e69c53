/*
 * Shows a full-screen WebView with JavaScript on and loads whatever getUrl returns, which by
 * default is the "URL" string extra.
 */
package com.torrilia.bangkokdmkairportguide.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class GoogleSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // getUrl runs inside onCreate, so an override must not rely on state set later.
        webView.loadUrl(getUrl());
    }

    protected String getUrl() {
        return getIntent().getStringExtra("URL");
    }
}
