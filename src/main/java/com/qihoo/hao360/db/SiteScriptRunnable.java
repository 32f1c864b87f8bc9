package com.qihoo.hao360.db;

import android.webkit.WebView;

/**
 * Loads a javascript: url into the page from the view's own thread.
 */
class SiteScriptRunnable implements Runnable {
	final WebView webView;
	final String script;

	SiteScriptRunnable(WebView webView, String script) {
		this.webView = webView;
		this.script = script;
	}

	@Override
	public void run() {
		webView.loadUrl(script);
	}
}
