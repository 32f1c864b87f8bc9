/*
 * Loads every link inside the same web view and returns true, so the web view does not handle it
 * by default.
 */
package com.qihoo.hao360;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SuggestionWebViewClient extends WebViewClient{
	final SuggestionAcitivity activity;
	SuggestionWebViewClient(SuggestionAcitivity activity){
		this.activity = activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
