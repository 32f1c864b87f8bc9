package com.qihoo.hao360;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AddSiteWebViewClient extends WebViewClient{
	final AddSiteAcitivity activity;
	AddSiteWebViewClient(AddSiteAcitivity activity){
		this.activity = activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
