package com.qihoo.hao360;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo.hao360.utils.AppUtils;

class AddSiteWebViewClient extends WebViewClient{
	final AddSiteAcitivity activity;
	AddSiteWebViewClient(AddSiteAcitivity activity){
		this.activity = activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Only the home page's own pages load in this view, which carries the page bridge.
		if (url.startsWith("https://m.portal.example/android/")) {
			view.loadUrl(url);
		} else {
			AppUtils.openUrl(activity, url);
		}
		return true;
	}
}
