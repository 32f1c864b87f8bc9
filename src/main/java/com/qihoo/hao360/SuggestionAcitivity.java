/*
 * Shows the suggestion page from the suggestion_url string in a WebView with JavaScript and DOM
 * storage turned on, and its back button finishes the screen. Page loads and browser-side events
 * go to the two clients, and each client is built on this activity.
 */
package com.qihoo.hao360;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class SuggestionAcitivity extends Activity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_suggestion);
        WebView webView = (WebView) findViewById(R.id.wv);
        WebSettings settings = webView.getSettings();
        // Pages that declare no encoding of their own are read as UTF-8.
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new SuggestionWebViewClient(this));
        webView.setWebChromeClient(new SuggestionChromeClient(this));
        webView.loadUrl(getString(R.string.suggestion_url));
        findViewById(R.id.back).setOnClickListener(this);
    }
}
