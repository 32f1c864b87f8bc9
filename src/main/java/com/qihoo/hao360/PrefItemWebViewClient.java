/*
 * Keeps every link inside the WebView: it loads the URL itself and returns true, so no other app
 * opens it.
 */
package com.qihoo.hao360;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrefItemWebViewClient extends WebViewClient{
	final PrefItemClickActivity activity;
	PrefItemWebViewClient(PrefItemClickActivity a){
		activity = a;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		 view.loadUrl(url);
		return true;
	}
}
